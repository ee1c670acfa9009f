/*
 * List adapter for SortModel rows that shows each row's name. It can also find the first row whose
 * sort letters begin with a given initial, for jumping to a section. setSortModels replaces the
 * list and redraws it.
 */
package brameza.commerce.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import brameza.commerce.R;
import brameza.commerce.model.SortModel;
import brameza.commerce.utils.StringUtils2;

public class SortModelAdapter extends BaseAdapter{
    private List<SortModel> sortModels = null;
    private Context context;

    public SortModelAdapter(Context context, List<SortModel> list) {
        this.context = context;
        sortModels = list;
    }

    public void setSortModels(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_selectschool, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_selectSchool);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SortModel mContent = sortModels.get(position);

        // An empty name leaves the text as it is, so a recycled row keeps whatever it showed
        // before.
        if(!StringUtils2.isEmpty(mContent.getName())) holder.nameText.setText(mContent.getName());
        return view;
    }

    /**
     * 根据首字母的char值获取其第一次出现的位置，找不到返回-1
     */
    public int getPositionForLetter(int letter) {
        // Scans from the top, so the first match in list order wins. Every sortLetters must be
        // non-empty, since charAt(0) is read. Example: for rows with sort letters "a", "b", "b"
        // and letter 'B' (66), "b" upper-cases to 'B' at index 1, which is returned.
        for (int i = 0; i < getCount(); i++) {
            SortModel sortModel = sortModels.get(i);
            char firstChar = sortModel.getSortLetters().toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        private TextView nameText;
    }
}
