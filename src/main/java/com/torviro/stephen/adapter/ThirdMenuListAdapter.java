/*
 * Fills one shared row layout with exercises, videos or exam papers for ThirdMenuMainActivity. The
 * data set is chosen on every call from the activity's currentRequestType: 0 and 3 read the
 * exercises list, 4 and 5 the video list, and 6 the exam list. Each constructor fills only its own
 * list, so the activity's request type must match the constructor that was used. getView reuses
 * rows through a ViewHolder and shows or hides parts of the layout for each type. On a tap it
 * calls EnterOtherMainUI with the item's name and its id as a string.
 */
package com.torviro.stephen.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.Exam;
import com.pelbevia.entity.ExamList;
import com.pelbevia.entity.Exercises;
import com.pelbevia.entity.ExercisesList;
import com.pelbevia.entity.Video;
import com.pelbevia.entity.VideoDetails;

public class ThirdMenuListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A given constructor sets only one of these three lists; the other two stay null.
	 */
	private ExercisesList exercisesList;
	private VideoDetails videoList;
	private ExamList examList;
	private ThirdMenuMainActivity thirdMenuMainActivity;

	public ThirdMenuListAdapter(
			ThirdMenuMainActivity thirdMenuMainActivity,
			ExercisesList exercisesList) {
		this.thirdMenuMainActivity = thirdMenuMainActivity;
		// All three constructors follow the same pattern: a null argument is replaced by a newly
		// constructed container object instead of being stored.
		if (null != exercisesList) {
			this.exercisesList = exercisesList;
		} else {
			this.exercisesList = new ExercisesList();
		}
		inflater = LayoutInflater.from(thirdMenuMainActivity);
	}

	public ThirdMenuListAdapter(
			ThirdMenuMainActivity thirdMenuMainActivity, VideoDetails videoList) {
		this.thirdMenuMainActivity = thirdMenuMainActivity;
		if (null != videoList) {
			this.videoList = videoList;
		} else {
			this.videoList = new VideoDetails();
		}
		inflater = LayoutInflater.from(thirdMenuMainActivity);
	}

	public ThirdMenuListAdapter(ThirdMenuMainActivity thirdMenuMainActivity,
			ExamList examList) {
		this.thirdMenuMainActivity = thirdMenuMainActivity;
		if (null != examList) {
			this.examList = examList;
		} else {
			this.examList = new ExamList();
		}
		inflater = LayoutInflater.from(thirdMenuMainActivity);
	}

	@Override
	public int getCount() {
		// The count follows the activity's current type, which is read on every call, so changing
		// currentRequestType changes which list is counted. Any other type yields 0 rows.
		if (thirdMenuMainActivity.currentRequestType == 0
				|| 3 == thirdMenuMainActivity.currentRequestType) {
			return exercisesList.getExercises_list().size();
		} else if (4 == thirdMenuMainActivity.currentRequestType
				|| 5 == thirdMenuMainActivity.currentRequestType) {
			return videoList.getVideo_list().size();
		} else if (6 == thirdMenuMainActivity.currentRequestType) {
			return examList.getTest_list().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (thirdMenuMainActivity.currentRequestType == 0
				|| 3 == thirdMenuMainActivity.currentRequestType) {
			return exercisesList.getExercises_list().get(position);
		} else if (4 == thirdMenuMainActivity.currentRequestType
				|| 5 == thirdMenuMainActivity.currentRequestType) {
			return videoList.getVideo_list().get(position);
		} else if (6 == thirdMenuMainActivity.currentRequestType) {
			return examList.getTest_list().get(position);
		}
		// For an unknown type this returns a boxed Integer 0 rather than an entity.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the row is inflated and every child view is looked up once into the holder;
		// recycled rows take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.menuthird_list_item_view, null);
			holder.item_main_ly = (LinearLayout) convertView
					.findViewById(R.id.item_main_ly);
			holder.articleTitleT = (TextView) convertView
					.findViewById(R.id.articleTitleT);

			holder.articleFromT = (TextView) convertView
					.findViewById(R.id.articleFromT);
			holder.insertDateT = (TextView) convertView
					.findViewById(R.id.insertDateT);
			holder.difficultyBar = (RatingBar) convertView
					.findViewById(R.id.difficultyBar);
			holder.classGradeT = (TextView) convertView
					.findViewById(R.id.classGradeT);
			holder.middleLy = (LinearLayout) convertView
					.findViewById(R.id.middleLy);
			holder.middleFy = (FrameLayout) convertView
					.findViewById(R.id.middleFy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 习题点击列表
		if (thirdMenuMainActivity.currentRequestType == 0
				|| 3 == thirdMenuMainActivity.currentRequestType) {
			final Exercises exercises = exercisesList.getExercises_list().get(
					position);
			// 习题标题
			if (TextUtils.isEmpty(exercises.getExercises_name())) {
				exercises.setExercises_name("暂无习题标题信息");
			}
			// 习题来源
			if (TextUtils.isEmpty(exercises.getExercises_from())) {
				exercises.setExercises_from("习题来源:暂无来源");
			}
			// 习题摘要
			if (TextUtils.isEmpty(exercises.getExercises_zy())) {
				exercises.setExercises_zy("暂无摘要信息");
			}

			// Type 0 shows the difficulty rating and hides the grade and date; type 3 hides the
			// rating and shows the grade and date.
			if (thirdMenuMainActivity.currentRequestType == 0) {
				holder.difficultyBar.setVisibility(View.VISIBLE);
				holder.classGradeT.setVisibility(View.GONE);
				holder.insertDateT.setVisibility(View.GONE);
				// 难易度
				int ratingCount = 1;
				if (!TextUtils.isEmpty(exercises.getExercises_nyd())) {
					ratingCount = Integer.parseInt(exercises
							.getExercises_nyd());
				}
				holder.difficultyBar.setRating(ratingCount);
			} else if (3 == thirdMenuMainActivity.currentRequestType) {
				holder.difficultyBar.setVisibility(View.GONE);
				holder.classGradeT.setVisibility(View.VISIBLE);
				holder.insertDateT.setVisibility(View.VISIBLE);
				// 适合年级
				holder.classGradeT.setText(Utils.getArrayDataOfIndex(
						Config.sendClassArray, Config.showClassArray,
						exercises.getGrade_type()));
				holder.insertDateT.setText("时间:" + exercises.getInsert_date());
			}
			// 设置标题
			holder.articleTitleT.setText(exercises.getExercises_name());
			// 设置来源
			holder.articleFromT.setText(exercises.getExercises_from());

			// The listener is rebound on every call so that a recycled row acts on the item at its
			// current position.
			holder.item_main_ly.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is handed over as a String through String.valueOf.
					thirdMenuMainActivity
							.EnterOtherMainUI(
									exercises.getExercises_name(), String
											.valueOf(exercises.getExercises_id()));
				}
			});
		} else if (4 == thirdMenuMainActivity.currentRequestType
				|| 5 == thirdMenuMainActivity.currentRequestType) {
			final Video video = videoList.getVideo_list().get(position);
			// 视频标题
			if (TextUtils.isEmpty(video.getVideo_name())) {
				video.setVideo_name("暂无视频标题信息");
			}
			// 视频描述
			if (TextUtils.isEmpty(video.getVideo_desc())) {
				video.setVideo_desc("暂无视频描述信息");
			}
			// 视频添加时间
			if (TextUtils.isEmpty(video.getInsert_date())) {
				video.setInsert_date("暂无视频添加时间");
			}

			// Both video types hide the middle frame.
			if (4 == thirdMenuMainActivity.currentRequestType) {
				holder.middleFy.setVisibility(View.GONE);
			} else if (5 == thirdMenuMainActivity.currentRequestType) {
				holder.middleFy.setVisibility(View.GONE);
			}
			// 设置标题
			holder.articleTitleT.setText(video.getVideo_name());
			// 设置描述
			holder.articleFromT.setText(video.getVideo_desc());
			// 设置视频添加时间
			holder.insertDateT.setText(video.getInsert_date());
			holder.item_main_ly.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							thirdMenuMainActivity
									.EnterOtherMainUI(video.getVideo_name(),
											String.valueOf(video
													.getVideo_id()));
						}
					});
		} else if (6 == thirdMenuMainActivity.currentRequestType) {
			// Exam rows hide the middle frame and force the date visible before filling in the
			// title, source and date.
			holder.middleFy.setVisibility(View.GONE);
			holder.insertDateT.setVisibility(View.VISIBLE);
			final Exam exam = examList.getTest_list().get(position);
			// 试卷标题
			if (TextUtils.isEmpty(exam.getTest_name())) {
				exam.setTest_name("暂无试卷标题信息");
			}
			// 试卷来源
			if (TextUtils.isEmpty(exam.getTest_from())) {
				exam.setTest_from("暂无试卷来源信息");
			}
			// 试卷添加时间
			if (TextUtils.isEmpty(exam.getInsert_date())) {
				exam.setInsert_date("暂无试卷添加时间");
			}
			// 设置标题
			holder.articleTitleT.setText(exam.getTest_name());
			// 设置来源
			holder.articleFromT.setText(exam.getTest_from());
			// 设置试卷添加时间
			holder.insertDateT.setText(exam.getInsert_date());
			// The exam's name and its id, converted to a String, go to the same activity entry
			// point used by exercises and videos.
			holder.item_main_ly.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					thirdMenuMainActivity.EnterOtherMainUI(exam.getTest_name(),
							String.valueOf(exam.getTest_id()));
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		FrameLayout middleFy;
		LinearLayout middleLy;
		LinearLayout item_main_ly;
		TextView articleTitleT;
		TextView articleFromT;
		TextView insertDateT;
		RatingBar difficultyBar;
		TextView classGradeT;
	}
}
