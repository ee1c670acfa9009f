package calbenor;

import org.greenrobot.eventbus.EventBus;

import calbenor.api.AppStatusApi;
import calbenor.util.MessageHolder;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PreferenceUtils;

/**
 * Opens ("add") or deletes ("del") the campus card on this phone's SIM for the student that the
 * identity check showed, then hands the outcome to the card screen, which reads the card again.
 */
public class OpenActivity extends SuperActivity {

    @Override
    protected void initData() {
        final String addOrDel = getIntent().getStringExtra("addOrDel");
        final String certNo = getIntent().getStringExtra("certNo");
        // addOrDel is passed through unchanged, either "add" or "del".
        AppStatusApi.getInstance().changeStatus("53594E4A4F4E4553", addOrDel, certNo, new ResultCallback() {
            @Override
            public void onResult(int code, int status, Object obj) {
                String message = obj.toString();
                if (status == 0) {
                    // the student who opened the card; the card screen checks later users against it
                    if ("add".equals(addOrDel)) {
                        // Only a successful add records certNo as "saveSno". A delete leaves the
                        // saved student as it was.
                        PreferenceUtils.putString("saveSno", certNo);
                    }
                    // On success, a fixed text replaces the server's message. On failure, the
                    // server's text is posted as it is.
                    message = "add".equals(addOrDel) ? "添加卡片成功！" : "删除卡片成功！";
                }
                // The card screen receives the outcome through EventBus, since this screen
                // finishes right after.
                EventBus.getDefault().post(new MessageHolder(message));
                finish();
            }
        });
    }
}
