package net.android.tools.afinal.http;

/** Stand-in for afinal's AjaxCallBack (repackaged here): result of a FinalHttp request, on the main thread. */
public abstract class AjaxCallBack<T> {

    /**
     * afinal's AjaxCallBack also has onStart and onLoading, but this stub has neither, so no start
     * or progress is ever reported.
     */
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
