/*
 * Draws a solid bar in the albumback colour below the items of a RecyclerView. getItemOffsets
 * reserves dividerHeight pixels under every item, and onDraw paints into that gap before the items
 * themselves are drawn.
 */
package brameza.commerce.views.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import brameza.commerce.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
	private Paint dividerPaint = new Paint();
	private int dividerHeight;

	public DividerItemDecoration(Context context)
	{
		super();
		dividerPaint.setColor(context.getResources().getColor(R.color.albumback));
		dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		// Only the bottom edge is set, so every item, the last one included, gets the gap.
		outRect.bottom = dividerHeight;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		int count = parent.getChildCount();
		int left = parent.getPaddingLeft();
		// Bars span the content width between the paddings; for example, width 1080 with 16px
		// paddings gives left 16 and right 1064.
		int right = parent.getWidth() - parent.getPaddingRight();
		// The loop stops one short of the count, so with three visible children bars are drawn
		// under the first two only.
		for (int i = 0; i < count - 1; i++)
		{
			View child = parent.getChildAt(i);
			c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
		}
	}
}
