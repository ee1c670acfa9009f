// Stand-in for MTSortButton (fj.mtsortbutton.lib): fills one page of the button grid with its items.
package fj.mtsortbutton.lib.Interface;

import android.view.View;

import java.util.List;

public interface IDynamicSore {
    void setGridView(View view, int type, List data);
}
