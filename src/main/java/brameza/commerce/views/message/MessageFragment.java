/*
 * Shows the message screen as one of three child fragments placed in R.id.message_content: a
 * progress view while news loads, a pager of messages on success, or a retry view on failure.
 * loadMessages first shows progress, then asks ContentManager for news. Its callback converts the
 * result and posts a SuccessEvent or an ErrorEvent to the default EventBus, and this fragment
 * receives that event on the main thread. A RetryEvent, posted when the retry button is clicked,
 * starts loading again. The fragment is subscribed only between onViewCreated and onDestroyView,
 * so events posted outside that window reach none of these handlers.
 */
package brameza.commerce.views.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brameza.commerce.R;
import brameza.commerce.model.NewsItemModel;
import brameza.commerce.session.ContentManager;
import brameza.commerce.views.BaseFragment;
import brameza.commerce.views.common.ProgressFragment;

public final class MessageFragment extends BaseFragment {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registering before loadMessages means the handlers are already subscribed when the load
        // result is posted.
        EventBus.getDefault().register(this);
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each show method replaces the whole content container synchronously, and
     * commitNowAllowingStateLoss still commits after state has been saved instead of throwing.
     */
    private void showProgress() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.message_content, ProgressFragment.newInstance(), "TAG_FRAGMENT_PROGRESS")
                .commitNowAllowingStateLoss();
    }

    private void showMessages(ArrayList<MessageEntity> messages) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.message_content, MessagePagerFragment.newInstance(messages), "TAG_FRAGMENT_MESSAGE_PAGER")
                .commitNowAllowingStateLoss();
    }

    private void showRetry() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.message_content, MessageRetryFragment.newInstance(), "TAG_FRAGMENT_RETRY")
                .commitNowAllowingStateLoss();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread the ContentManager callback
     * posted from, so the fragment transaction runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccess(SuccessEvent event) {
        showMessages(event.messages);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorEvent event) {
        showRetry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetry(RetryEvent event) {
        loadMessages();
    }

    private void loadMessages() {
        showProgress();
        ContentManager.getInstance().loadNews(new brameza.commerce.session.ResultCallback() {
            @Override
            public void onResult(int id, int state, Object result) {
                // state 0 means the news list was loaded successfully
                if (state == 0) {
                    List<NewsItemModel> newsItemList = (List<NewsItemModel>) result;
                    EventBus.getDefault().post(new SuccessEvent(toMessageEntities(newsItemList)));
                } else {
                    EventBus.getDefault().post(new ErrorEvent());
                }
            }
        });
    }

    /**
     * Copies id, name, ename and url of each news item in list order; for example, three items
     * give three entities at indexes 0 to 2, and an empty list gives an empty ArrayList.
     */
    private static ArrayList<MessageEntity> toMessageEntities(List<NewsItemModel> newsItemList) {
        ArrayList<MessageEntity> messageEntities = new ArrayList<>();
        for (NewsItemModel newsItem : newsItemList) {
            messageEntities.add(new MessageEntity(newsItem.id, newsItem.name, newsItem.ename, newsItem.url));
        }
        return messageEntities;
    }

    private static class SuccessEvent {
        final ArrayList<MessageEntity> messages;

        SuccessEvent(ArrayList<MessageEntity> messages) {
            this.messages = messages;
        }
    }

    private static class ErrorEvent {
        ErrorEvent() {
        }
    }
}
