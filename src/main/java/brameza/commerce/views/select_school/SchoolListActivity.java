/*
 * Shows the school list for picking one and returns the pick to the caller. setupViews wires the
 * adapter, pull-to-refresh, back and clear buttons, search filtering and the letter index, then
 * starts a refresh. requestSchools asks LoginController for the list and answers by posting
 * SchoolsLoadedEvent or LoadFailedEvent on the EventBus, which the activity observes on the main
 * thread. The full list lives in schools; search feeds the adapter a filtered copy, and every
 * adapter data change rebuilds the index letters. A tapped row posts SchoolClickEvent, which
 * finishes the activity with the school in its result.
 */
package brameza.commerce.views.select_school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.log.ApiLogger;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerViewAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import brameza.commerce.R;
import brameza.commerce.model.SelectSchoolListInfo;
import brameza.commerce.session.LoginController;
import brameza.commerce.utils.EventBus;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.BaseActivity;
import brameza.commerce.views.widget.IndexView;

public final class SchoolListActivity extends BaseActivity {
    @BindView(R.id.back_view) ImageView backView;
    @BindView(R.id.refresh_view) SmartRefreshLayout refreshView;
    @BindView(R.id.search_view) EditText searchView;
    @BindView(R.id.clear_view) View clearView;
    @BindView(R.id.schools) RecyclerView schoolsView;
    @BindView(R.id.index) IndexView indexView;

    /**
     * Holds every Rx subscription made in setupViews so onDestroy can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Unfiltered list from the last successful load; filtering always reads from this, never from
     * the adapter.
     */
    private final List<School> schools = new ArrayList<>();
    private SchoolAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_list_activity);

        ButterKnife.bind(this);

        setupViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops click, search and bus subscriptions so no handler touches views after destruction.
        disposables.dispose();
    }

    /**
     * Back and clear taps pass only the first one per 500 ms, and search text waits until typing
     * pauses for 300 ms before filtering.
     */
    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        schoolsView.setLayoutManager(layoutManager);
        adapter = new SchoolAdapter(getLayoutInflater());
        schoolsView.setAdapter(adapter);

        // Each pull, and the autoRefresh at the end of this method, reloads through
        // requestSchools.
        refreshView.setOnRefreshListener(refreshlayout -> requestSchools());

        // back
        disposables.add(RxView.clicks(backView)
                .share()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> finish()));

        // clear
        disposables.add(RxView.clicks(clearView)
                .share()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> clearSearch()));

        // search
        disposables.add(RxTextView.textChanges(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyFilter));

        // list change
        disposables.add(RxRecyclerViewAdapter.dataChanges(adapter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> updateIndex()));

        // index
        indexView.setOnIndexSelectedListener(index -> {
            // Scans header positions top to bottom for the chosen letter; a letter without a
            // header does nothing.
            SparseArray<String> indexLetters = adapter.getIndexLetters();
            for (int i = 0; i < indexLetters.size(); i++) {
                String s = indexLetters.valueAt(i);
                if (s != null && s.equals(index)) {
                    // The key is the header's adapter position, and offset 0 puts that header at
                    // the top of the list.
                    layoutManager.scrollToPositionWithOffset(indexLetters.keyAt(i), 0);
                    break;
                }
            }
        });

        // Bus events may be posted from the LoginController callback, so observeOn moves handling
        // to the main thread before views are touched.
        disposables.add(EventBus.observe(SchoolsLoadedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSchoolsLoaded));
        disposables.add(EventBus.observe(LoadFailedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> onRefreshFailed()));
        disposables.add(EventBus.observe(SchoolClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSchoolChosen));

        // Starts the first load through the refresh listener set above.
        refreshView.autoRefresh();
    }

    /**
     * Runs on each adapter data change; the letters come out in position order, which is sorted
     * order because setSchools sorts by pinyin.
     */
    private void updateIndex() {
        SparseArray<String> indexes = adapter.getIndexLetters();
        List<String> showLetters = new ArrayList<>();
        for (int i = 0; i < indexes.size(); i++) {
            showLetters.add(indexes.valueAt(i));
        }
        indexView.setIndexes(showLetters);
    }

    private void clearSearch() {
        searchView.getText()
                .clear();
    }

    /**
     * Empty text shows the full list and hides the clear button, keeping its space with INVISIBLE;
     * any other text shows only the matches.
     */
    private void applyFilter(CharSequence filter) {
        if (filter.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
            List<School> schools = filterSchools(filter);
            adapter.setSchools(schools);
        } else {
            clearView.setVisibility(View.INVISIBLE);
            // Passes the field list itself, so setSchools sorts it in place.
            adapter.setSchools(schools);
        }
    }

    /**
     * Case-sensitive substring test on name or pinyin; for example filter bei matches pinyin
     * beijing, while Bei matches only a name containing Bei.
     */
    private List<School> filterSchools(CharSequence filter) {
        List<School> schools = new ArrayList<>();
        for (School school : this.schools) {
            if (school.getName().contains(filter)
                    || school.getPinyin().contains(filter)) {
                schools.add(school);
            }
        }
        return schools;
    }

    /**
     * Code 0 means success with result holding the school info list; any other code posts
     * LoadFailedEvent.
     */
    private void requestSchools() {
        LoginController.getInstance()
                .loadSchoolList((int type, int code, Object result) -> {
                    if (code == 0) {
                        @SuppressWarnings("unchecked") List<SelectSchoolListInfo> list = (List) result;
                        EventBus.post(new SchoolsLoadedEvent(toSchools(list)));
                    } else {
                        EventBus.post(new LoadFailedEvent());
                    }
                });
    }

    /**
     * Replaces the full list, shows it and ends the refresh as successful.
     */
    private void onSchoolsLoaded(SchoolsLoadedEvent event) {
        schools.clear();
        schools.addAll(event.schools);
        adapter.setSchools(schools);
        refreshView.finishRefresh(true);
    }

    /**
     * Ends the refresh as failed; the list keeps what it showed before.
     */
    private void onRefreshFailed() {
        ApiLogger.debug("刷新学校列表失败");
        refreshView.finishRefresh(false);
    }

    /**
     * Reuses the launching intent as the result and puts id and name under two pairs of keys;
     * SelectSchoolActivity reads the TAG_ pair. The choice is also saved to preferences before
     * finishing with RESULT_OK.
     */
    private void onSchoolChosen(SchoolClickEvent event) {
        Intent data = getIntent();
        data.putExtra("schoolname", event.school.getName());
        data.putExtra("schoolId", event.school.getId());
        data.putExtra("TAG_SCHOOL_NAME", event.school.getName());
        data.putExtra("TAG_SCHOOL_ID", event.school.getId());
        PreferenceUtils.put("select_school_id", event.school.getId());
        PreferenceUtils.put("select_school_name", event.school.getName());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Maps each info record to a School of id, name and pinyin, keeping order.
     */
    private static List<School> toSchools(List<SelectSchoolListInfo> list) {
        List<School> schools = new ArrayList<>();
        for (SelectSchoolListInfo schoolInfo : list) {
            School school = new School(schoolInfo.getSchoolId(),
                    schoolInfo.getSchoolName(),
                    schoolInfo.getSchoolPinyin());
            schools.add(school);
        }
        return schools;
    }

    /**
     * Nested and private so only this activity posts and observes these events.
     */
    private static class LoadFailedEvent {
    }

    private static class SchoolsLoadedEvent {
        final List<School> schools;

        SchoolsLoadedEvent(List<School> schools) {
            this.schools = schools;
        }
    }
}
