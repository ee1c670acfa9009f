/*
 * Shows one message category, chosen by the id stored in the arguments, as a paged list inside a
 * SmartRefreshLayout. Once the view exists, autoRefresh fires onRefresh, which loads page 1. load
 * asks AccountApi for one page of ROWS messages, using the current token. It handles the reply on
 * the main thread, where page 1 replaces the list and later pages are appended. The page counter
 * moves only on success, so a failed pull-up retries the same page. Requests still pending when
 * the view is destroyed are disposed.
 */
package com.brameza.xuepay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.app.BaseDaggerFragment;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.ui.adapter.MessageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.log.ApiLogger;

import brameza.commerce.R;

/**
 * The messages of one named item (a message category), ten a page: a pull reloads the first page,
 * a pull-up appends the next one.
 */
public class MessagePageFragment extends BaseDaggerFragment {

    /**
     * Page size, and also the threshold for no more data.
     */
    private static final int ROWS = 10;

    /**
     * The id is read back from the arguments on every load, so the fragment must be made here.
     */
    public static Fragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        MessagePageFragment fragment = new MessagePageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    AccountApi appDataSource;
    TokenStore loginRepository;

    private SmartRefreshLayout refreshView;
    private final MessageAdapter adapter = new MessageAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last page loaded successfully, 0 before any success, so a pull-up then asks for page 1
     * and replaces the list.
     */
    private int page;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xp_fragment_message_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.message_page_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        refreshView = view.findViewById(R.id.message_page_refresh);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts at page 1 and replaces the whole list.
                load(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(page + 1);
            }
        });
        // Triggers onRefresh, so the first page loads without a pull.
        refreshView.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests but leaves the container usable, so a recreated view can
        // add new ones.
        disposables.clear();
    }

    private void load(int next) {
        // The token is read at each call, so a reload uses whatever token is current.
        disposables.add(appDataSource.getMessages(getArguments().getString("id"), next, ROWS, loginRepository.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply that succeeds but carries a null list counts as a failure and leaves
                    // page unchanged.
                    boolean success = response.isSuccess() && response.getList() != null;
                    if (success) {
                        // For example, after page 2 loads, page becomes 2 and the next pull-up
                        // asks for page 3.
                        page = next;
                        if (next == 1) {
                            adapter.setMessages(response.getList());
                        } else {
                            adapter.appendMessages(response.getList());
                        }
                    }
                    // With 7 rows on page 3, loading stops. With exactly 10 rows, one more pull-up
                    // runs; if it returns 0 rows, that also marks the end.
                    finish(success, success && response.getList().size() < ROWS);
                }, error -> {
                    ApiLogger.errorWithException(error);
                    // The error is logged and page is unchanged, so the next pull-up asks for the
                    // same page.
                    finish(false, false);
                }));
    }

    private void finish(boolean success, boolean noMoreData) {
        // Ends whichever animation is running: the pull-down refresh if it is active, otherwise
        // the pull-up load.
        if (refreshView.isRefreshing()) {
            refreshView.finishRefresh(success);
        } else {
            // A delay of 0 closes the footer at once; noMoreData can be true only on success.
            refreshView.finishLoadMore(0, success, noMoreData);
        }
    }
}
