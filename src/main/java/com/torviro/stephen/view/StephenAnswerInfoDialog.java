/*
 * Shows a result pop-up whose layout, picture and share button are chosen by an integer state that
 * is set before the dialog is first shown. Callers set state, infoStr and, for state 6, titleStr.
 * onCreate then inflates the horizontal layout for states 0 and 1 or the vertical one otherwise.
 * Close and share clicks land in onClick. Sharing dismisses this dialog and passes
 * Utils.createShowShareDialog a message built from the activity's stored user name and points.
 */
package com.torviro.stephen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.BaseActivity;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.utils.Utils;

public class StephenAnswerInfoDialog extends Dialog implements
		android.view.View.OnClickListener {

	private ImageView pictureV;
	private TextView InfoT;
	private Button closeBtn;
	private Button shareBtn;
	private String infoStr;
	/**
	 * -1 is the default and means no picture and no share button; states 0 to 6 each pick one
	 * result image.
	 */
	private int state = -1;
	// 自定义字符串Title
	private String titleStr;

	private Context context;

	/**
	 * Kept as BaseActivity rather than plain Context because sharing reads its api and spf fields.
	 */
	private BaseActivity activity;

	public StephenAnswerInfoDialog(BaseActivity context) {
		super(context);
		this.context = context;
		activity = context;
	}

	public StephenAnswerInfoDialog(BaseActivity context, int theme) {
		super(context, theme);
		this.context = context;
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the vertical layout looks up a share button, so shareBtn stays null for states 0
		// and 1; the branches below touch it only for other states.
		if (0 == state || 1 == state) {
			setContentView(R.layout.stephen_answer_horizontal_dialog);
		} else {
			setContentView(R.layout.stephen_answer_vertical_dialog);
			shareBtn = (Button) findViewById(R.id.shareBtn);
			shareBtn.setOnClickListener(this);
		}
		closeBtn = (Button) findViewById(R.id.closeBtn);
		pictureV = (ImageView) findViewById(R.id.pictureV);
		InfoT = (TextView) findViewById(R.id.InfoT);
		// For a state outside -1 to 6 no branch matches, so the picture and share button keep
		// whatever visibility the vertical layout gives them.
		if (-1 == state) {// 图片消失的状态
			pictureV.setVisibility(View.GONE);
			shareBtn.setVisibility(View.GONE);
		} else if (0 == state) {// 回答错误页面
			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.answer_false_img);

		} else if (1 == state) {// 回答正确页面
			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.answer_true_img);
		} else if (2 == state) {// 宝盒识珍
			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.jewelbox1);
			shareBtn.setVisibility(View.GONE);
		} else if (3 == state) {// 时文获取金证书
			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.shiwen_gold);
			shareBtn.setVisibility(View.VISIBLE);
		} else if (4 == state) {// 时文获取银证书

			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.shiwen_silver);
			shareBtn.setVisibility(View.VISIBLE);

		} else if (5 == state) {// 时文获取铜证书

			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.shiwen_bronze);
			shareBtn.setVisibility(View.VISIBLE);
		} else if (6 == state) {// 擂台上获得擂主时
			pictureV.setVisibility(View.VISIBLE);
			pictureV.setBackgroundResource(R.drawable.pk_owner);
			shareBtn.setVisibility(View.VISIBLE);
		}
		// onCreate runs when the dialog is first shown, so setInfoStr and setState must be called
		// before show(); later calls do not update these views.
		InfoT.setText(infoStr);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeBtn:

			dismiss();
			break;
		case R.id.shareBtn:

			// Dismissed first so the share dialog opens over the activity rather than over this
			// one.
			dismiss();
			// Only states 3 to 6 build a share message; any other state falls to the default case
			// and just closes the dialog.
			switch (state) {
			// The message reads the spf keys loginUserName and loginUserJf and uses placeholder
			// text when either is missing; the final true is passed through to
			// Utils.getShareOtherInfo.
			case 3:// 时文获取金证书:
				// 在这个页面进行分享时的状态
				Utils.createShowShareDialog(
						activity,
						activity.api,
						"奇速英语时文闯关",
						Utils.getShareOtherInfo(
								activity.spf,
								"游戏闯关学英语，还能赚现金，太萌了！恭喜"
										+ activity.spf.getString("loginUserName",
												"(未知用户名)") + "同学在奇速英语APP中已累计获取积分"
										+ activity.spf.getString("loginUserJf",
												"(未知积分数)")
										+ "分！并获得“超级学神认证”！小伙伴们快来加入吧！", true));
				break;

			case 4:// 时文获取银证书:
				Utils.createShowShareDialog(
						activity,
						activity.api,
						"奇速英语时文闯关",
						Utils.getShareOtherInfo(
								activity.spf,
								"游戏闯关学英语，还能赚现金，太萌了！恭喜"
										+ activity.spf.getString("loginUserName",
												"(未知用户名)") + "同学在奇速英语APP中已累计获取积分"
										+ activity.spf.getString("loginUserJf",
												"(未知积分数)")
										+ "分！并获得“学神认证”！小伙伴们快来加入吧！", true));
				break;

			case 5:// 时文获取铜证书

				Utils.createShowShareDialog(
						activity,
						activity.api,
						"奇速英语时文闯关",
						Utils.getShareOtherInfo(
								activity.spf,
								"游戏闯关学英语，还能赚现金，太萌了！恭喜"
										+ activity.spf.getString("loginUserName",
												"(未知用户名)") + "同学在奇速英语APP中中已累计获取积分"
										+ activity.spf.getString("loginUserJf",
												"(未知积分数)")
										+ "分！并获得“学霸认证”！小伙伴们快来加入吧！", true));
				break;

			// Unlike the certificate cases, this text embeds titleStr, so setTitleStr must be
			// called before the share button is pressed or the message contains "null".
			case 6:// 在擂台上赢得擂主
				Utils.createShowShareDialog(
						activity,
						activity.api,
						"奇速英语擂台争霸",
						Utils.getShareOtherInfo(
								activity.spf,
								"游戏闯关学英语，还能赚现金，太萌了！恭喜"
										+ activity.spf.getString(
												"loginUserName", "未知用户名")
										+ "同学在奇速英语APP中已累计获取积分"
										+ activity.spf.getString("loginUserJf",
												"(未知积分数)") + "分！并获得“"
										+ titleStr + "”擂台的“擂主认证”！小伙伴们快来加入进来一起挑战吧！",
								true));
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Read in onCreate and onClick; setting it after show() changes what sharing sends but not the
	 * picture already displayed.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getInfoStr() {
		return infoStr;
	}

	public void setInfoStr(String infoStr) {
		this.infoStr = infoStr;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

}
