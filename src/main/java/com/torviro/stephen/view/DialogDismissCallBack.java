package com.torviro.stephen.view;

/**
 * @ClassName DialogDismissCallBack
 * @Description 按返回键退出等待dialog事件的接口
 */
public interface DialogDismissCallBack {

	/**
	 * Called by StephenLoadingDialog only after it has dismissed itself on a Back press, so the
	 * caller can stop the work the dialog was waiting on.
	 */
	public void cancleTask();
}
