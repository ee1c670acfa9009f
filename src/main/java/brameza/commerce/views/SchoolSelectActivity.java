/*
 * Lets the user pick a school from a server list and returns the choice to the caller. loadSchools
 * fetches the list through LoginController, and toSortModels turns each school into a SortModel
 * tagged with the first letter of its pinyin. The result is sorted with PinyinComparator and shown
 * through SortModelAdapter. The alphabet bar jumps to the first row of a touched letter and the
 * filter box narrows the list by name or pinyin. A tap puts the chosen name and id into the result
 * intent and into preferences.
 */
package brameza.commerce.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brameza.commerce.R;
import brameza.commerce.component.AlphabetBar;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.component.TitleBar;
import brameza.commerce.model.SelectSchoolListInfo;
import brameza.commerce.model.SortModel;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PinyinComparator;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.views.adapter.CharacterParser;
import brameza.commerce.views.adapter.SortModelAdapter;

@Deprecated
public class SchoolSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  private TitleBar titleBar;
  private ListView listView;
  private SortModelAdapter adapter;
  private LoadingDialog loadingDialog;
  private AlphabetBar alphabetBar;
  private CharacterParser characterParser;
  private PinyinComparator pinyinComparator;

  private EditText filterEdit;
  private List<SortModel> displayedList;
  private List<SortModel> fullList;
  /**
   * Starts empty and is replaced only by a successful load. The alphabet-bar listener relies on
   * that to tell whether adapter exists yet.
   */
  private List<SelectSchoolListInfo> schools = new ArrayList<SelectSchoolListInfo>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_school_select2);
    loadingDialog = new LoadingDialog(this);
    initViews();
  }

  private void loadSchools() {
    loadingDialog.show();
    LoginController.getInstance().loadSchoolList(new ResultCallback() {
      @SuppressLint("ShowToast")
      @Override
      public void onResult(int requestId, int resultCode, Object obj) {
        // Result code 0 means the list arrived and obj holds a List<SelectSchoolListInfo>. Any
        // other code only shows a network error toast and leaves the filter disabled.
        if (resultCode == 0) {
          loadingDialog.dismiss();
          schools = (List<SelectSchoolListInfo>) obj;
          filterEdit.setEnabled(true);
          displayedList = toSortModels(schools);
          Collections.sort(displayedList, pinyinComparator);
          // Both fields now refer to one list. Filtering with text builds a new list, so fullList
          // keeps every school for later filters.
          fullList = displayedList;

          adapter = new SortModelAdapter(getApplicationContext(), displayedList);
          listView.setAdapter(adapter);
        } else {
          loadingDialog.dismiss();
          Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  private void initViews() {
    titleBar = (TitleBar) findViewById(R.id.titleBar);
    titleBar.setTitle("选择学校");
    titleBar.setLeftBtnVisible(true);
    titleBar.setLeftBtnImg(R.drawable.back_icon);
    titleBar.setButtonClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TitleBar.TitleBarButton btn = (TitleBar.TitleBarButton) v.getTag();
        if (btn == TitleBar.TitleBarButton.Left) {
          SchoolSelectActivity.this.finish();
        }
      }
    });
    alphabetBar = (AlphabetBar) findViewById(R.id.sidebar_phonecontact);
    pinyinComparator = new PinyinComparator();
    characterParser = CharacterParser.getInstance();
    //设置右侧触摸监听
    alphabetBar.setTextView((TextView) findViewById(R.id.find_main_tv_indexviewer));
    alphabetBar.setOnTouchingLetterChangedListener(new AlphabetBar.OnTouchingLetterChangedListener() {

      @Override
      public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (schools != null && schools.size() > 0) {
          // A result of -1 leaves the list where it is.
          int position = adapter.getPositionForLetter(s.charAt(0));
          if (position != -1) {
            listView.setSelection(position);
          }
        }
      }
    });

    listView = (ListView) findViewById(R.id.lv_schoollist);
    filterEdit = (EditText) findViewById(R.id.filter_edit);
    // Stays disabled until a successful load, because filterSchools reads fullList and adapter,
    // which are both unset before then.
    filterEdit.setEnabled(false);
    loadSchools();

    addFilterListener();
    //添加选择监听
    listView.setOnItemClickListener(this);
  }

  private List<SortModel> toSortModels(List<SelectSchoolListInfo> schools) {
    List<SelectSchoolListInfo> schoolDate = new ArrayList<SelectSchoolListInfo>();
    List<SortModel> SourceDateList = new ArrayList<SortModel>();
    for (int i = 0; i < schools.size(); i++) {
      SelectSchoolListInfo schoolItem = schools.get(i);
      SortModel sortModel = new SortModel();
      sortModel.setName(schoolItem.getSchoolName());
      sortModel.setSchoolCode(schoolItem.getSchoolId());
      String pinyin = characterParser.toPinyin(schoolItem.getSchoolName());
      // The sort letter is the upper-cased first character of the pinyin: pinyin starting with "b"
      // gives "B", while a digit or other non-letter gives "#".
      String sortString = pinyin.substring(0, 1).toUpperCase();
      if (sortString.matches("[A-Z]")) {
        sortModel.setSortLetters(sortString.toUpperCase());
      } else {
        sortModel.setSortLetters("#");
      }
      SourceDateList.add(sortModel);
    }
    return SourceDateList;
  }

  private void addFilterListener() {
    filterEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          // Exceptions from filtering are printed and swallowed, so typing does not crash the
          // screen.
          filterSchools(s.toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(filterEdit.getText())) {
        }
      }
    });
  }

  private void filterSchools(String filterStr) {
    List<SortModel> filterDateList = new ArrayList<SortModel>();
    if (TextUtils.isEmpty(filterStr)) {
      filterDateList = fullList;
    } else {
      filterDateList.clear();
      // Filtering searches fullList, so each change of the text is matched against every school.
      for (SortModel sortModel : fullList) {
        String name = sortModel.getName();
        // A school matches when the typed text appears anywhere in its name or starts its pinyin.
        // Both tests are case-sensitive; empty text restores the full list instead.
        if (name.indexOf(filterStr.toString()) != -1
                || characterParser.toPinyin(name).startsWith(filterStr.toString())) {
          filterDateList.add(sortModel);
        }
      }
    }
    // 根据a-z进行排序
    if (filterDateList != null)
      Collections.sort(filterDateList, pinyinComparator);
    // displayedList and the adapter are updated together, so onItemClick's position lookups point
    // at the rows on screen.
    displayedList = filterDateList;
    adapter.setSortModels(filterDateList);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The launching intent is reused as the result and carries the extras "schoolname" and
    // "schoolId". The same values are also saved in preferences as select_school_name and
    // select_school_id.
    Intent intent = getIntent();
    intent.putExtra("schoolname", displayedList.get(position).getName());
    intent.putExtra("schoolId", displayedList.get(position).getSchoolCode());
    PreferenceUtils.putString("select_school_id", displayedList.get(position).getSchoolCode());
    PreferenceUtils.putString("select_school_name", displayedList.get(position).getName());

    setResult(RESULT_OK, intent);
    finish();
  }

}
