/*
 * Title bar control that inflates its layout into itself in init, then applies a configured
 * background color if one is present. The text and image variants of the left and right buttons
 * are tagged with TitleBarButton, so one shared click listener can tell the sides apart through
 * getTag. The button setters route through findButton, which picks the text or image button for a
 * side.
 */
package brameza.commerce.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.model.ViewConfig;

@SuppressWarnings("unused")
public class TitleBar extends BaseControl
{
	/**
	 * Stored as view tags to identify which side a clicked button belongs to.
	 */
	public enum TitleBarButton
	{
		Left,
		Right
	}

	private Button leftButton;
	private Button rightButton;
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;

	/**
	 * Click target on the left image side: setButtonClickListener attaches to this layout, not to
	 * leftImageButton.
	 */
	private RelativeLayout leftImageBackLayout;
	private RelativeLayout backgroundLayout;
	private TextView titleView;
	private View bottomLine;

	public TitleBar(Context context)
	{
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void init()
	{
		inflater.inflate(R.layout.control_titlebar, this);
		titleView = (TextView) findViewById(R.id.txtTitle);
		leftButton = (Button) findViewById(R.id.btnLeft);
		rightButton = (Button) findViewById(R.id.btnRight);
		leftImageButton = (ImageButton) findViewById(R.id.btnLeftImage);
		rightImageButton = (ImageButton) findViewById(R.id.btnRightImage);
		leftButton.setTag(TitleBarButton.Left);
		rightButton.setTag(TitleBarButton.Right);
		leftImageButton.setTag(TitleBarButton.Left);
		rightImageButton.setTag(TitleBarButton.Right);
		leftImageBackLayout = (RelativeLayout) findViewById(R.id.btnLeftImageBack);
		leftImageBackLayout.setTag(TitleBarButton.Left);
		backgroundLayout = (RelativeLayout) findViewById(R.id.title_background_RelativeLayout);
		bottomLine = findViewById(R.id.title_bottom_line);

		// The configured color is applied only when a school profile exists and its color string
		// is non-empty and starts with #, for example #FF6600. Other strings are skipped rather
		// than passed to Color.parseColor.
		ViewConfig config = null;
		if (AppConfig2.getInstance().schoolProfile!=null)
		{
			config = AppConfig2.getInstance().schoolProfile.viewconfig;
		}

		if (config!=null&&!config.getTitle_backgroundcolor().equals(""))
		{
			if (config.getTitle_backgroundcolor().startsWith("#"))
			{
				setBackgroundColor(Color.parseColor(config.getTitle_backgroundcolor()));
			}
		}
	}

	public void setTitleTxtColor(int color) {
	
		// The early return compares only the title's color, so the buttons keep their color
		// whenever the title already matches.
		if(titleView.getCurrentTextColor() == color)
			return;
		
		leftButton.setTextColor(color);
		titleView.setTextColor(color);
		rightButton.setTextColor(color);
		
	}

	/**
	 * Colors the inner background layout, which covers the background of the control itself.
	 */
	@Override
	public void setBackgroundColor(int color) {
		
		this.backgroundLayout.setBackgroundColor(color);
		
	}

	/**
	 * The null check covers calls made when init never ran, as in the layout editor.
	 */
	public void setTitle(int resId)
	{
		if (titleView != null)
			titleView.setText(resId);
	}
	
	
	public void setTitle(String title)
	{
		if (titleView != null)
			titleView.setText(title);
	}
	
	public void showBackButton()
	{
		setLeftBtnImg(R.drawable.titlebar_back);
	}

	/**
	 * The same listener goes to both text buttons, the left back layout and the right image
	 * button; it can read the TitleBarButton tag to tell the side.
	 */
	public void setButtonClickListener(View.OnClickListener listener)
	{
		leftButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
		leftImageBackLayout.setOnClickListener(listener);
		rightImageButton.setOnClickListener(listener);
	}

	public void setRightBtnVisible(boolean visible)
	{
		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
			rightImageButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
			rightImageButton.setVisibility(View.GONE);
		}
	}

	public void setRightBtnText(int resId)
	{
		setButtonText(TitleBarButton.Right, resId);
	}

	public void setRightBtnText(String text)
	{
		setButtonText(TitleBarButton.Right, text);
	}

	public void setRightBtnImg(int resId)
	{
		setButtonImage(TitleBarButton.Right, resId);
	}

	public void setLeftBtnVisible(boolean visible)
	{
		if (visible) {
			leftButton.setVisibility(View.VISIBLE);
			leftImageButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
			leftImageButton.setVisibility(View.GONE);
		}
	}

	public void setLeftBtnText(int resId)
	{
		setButtonText(TitleBarButton.Left, resId);
	}

	public void setLeftBtnText(String text)
	{
		setButtonText(TitleBarButton.Left, text);
	}

	public void setLeftBtnImg(int resId)
	{
		setButtonImage(TitleBarButton.Left, resId);
	}

	/**
	 * Makes the button visible before setting its text; resId 0 clears the text instead of being
	 * looked up as a resource.
	 */
	private void setButtonText(TitleBarButton button, int resId)
	{
		Button btn = findButton(button, false);
		if (btn == null)
			return;
		btn.setVisibility(TextView.VISIBLE);
		if (resId == 0)
			btn.setText("");
		else
			btn.setText(resId);
	}

	/**
	 * Unlike the resource overload, this leaves the button's visibility unchanged.
	 */
	private void setButtonText(TitleBarButton button, String text)
	{
		Button btn = findButton(button, false);
		if (btn == null)
			return;
		btn.setText(text);
	}

	private void setButtonImage(TitleBarButton button, int resId)
	{
		ImageButton btn = findButton(button, true);
		if (btn == null)
			return;
		btn.setImageResource(resId);
	}

	/**
	 * Unchecked cast to whatever type the caller expects: image true gives an ImageButton, and
	 * false gives a Button.
	 */
	private <T> T findButton(TitleBarButton button, boolean image)
	{
		View view = null;
		switch (button)
		{
		case Left:
			view = (image ? leftImageButton : leftButton);
			break;
		case Right:
			view = (image ? rightImageButton : rightButton);
			break;
		}
		return (T) view;
	}
}
