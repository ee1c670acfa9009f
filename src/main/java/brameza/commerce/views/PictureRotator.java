/*
 * Keeps a row of dot images in step with a ViewPager. Each page selection records currentPage and
 * moves the highlight, which is shown as the one disabled dot.
 */
package brameza.commerce.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class PictureRotator implements ViewPager.OnPageChangeListener
 {
   List<View> pageViews;

   private ImageView[] dots;
   private int selectedDot;

   int currentPage;

  public PictureRotator(List<View> pageViews, ImageView[] dots) {
    this.pageViews = pageViews;
    this.dots = dots;
  }

  /**
   * Going from dot 0 to page 2 disables dots[2], re-enables dots[0] and sets selectedDot to 2.
   * selectedDot starts at 0, and dots needs at least pageViews.size() entries.
   */
  private void selectDot(int position) {
    // 越界或当前选中的点位则不处理
    if (position < 0 || position > pageViews.size() - 1 || selectedDot == position) {
      return;
    }
    dots[position].setEnabled(false);
    dots[selectedDot].setEnabled(true);
    selectedDot = position;

  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageSelected(int arg0) {

    currentPage = arg0;
    selectDot(arg0); // 变换焦点
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {

  }

}
