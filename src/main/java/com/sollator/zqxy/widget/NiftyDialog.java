/*
 * Provides an animated alert dialog that callers configure with chained setters. The constructor
 * inflates and wires the layout immediately, so the title, message and buttons can be set before
 * show. On show, a listener reveals the panel and runs an entrance effect, which is Slidetop
 * unless setEffect chose another. Touching the main panel dismisses the dialog while
 * dismissOnTouch is true, and dismiss hides both buttons again, so each later show needs them set
 * afresh. createDialog keeps the newest instance in a static field.
 */
package com.sollator.zqxy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.widget.effects.BaseEffects;

public class NiftyDialog extends Dialog implements DialogInterface{

	private static int initialValue = 1;
	private static NiftyDialog instance;
	
	public static NiftyDialog createDialog(Context activityContext) {
		instance = new NiftyDialog(activityContext, R.style.dialog_untran);
		return instance;
	}
	
	private final String titleColor = "#393939";
	private final String backgroundColor = "#11000000";
	private final String messageColor = "#393939";
	private final String buttonColor = "#FFE74C3C";
	
	private Context context;
	
	private LinearLayout parentPanel;
	private RelativeLayout mainPanel;
	private LinearLayout topPanel;
	private LinearLayout contentPanel;
	private FrameLayout customPanel;
	private TextView titleView;
	private TextView messageView;
	private ImageView iconView;
	private View titleDivider;
	private Button positiveButton;
	private Button negativeButton;
	private View rootView;
	private Effectstype effectType = null;
	/**
	 * -1 means there is no duration override, and playEffect then leaves the animator's own
	 * duration in place.
	 */
	private int duration = -1;
	
	private boolean dismissOnTouch = true;
	
	public NiftyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window spans the full screen width, while its height follows the content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
	
	private void initViews(Context context){
		rootView = View.inflate(context, R.layout.nifty_dialog_layout, null); 
		parentPanel = (LinearLayout) rootView.findViewById(R.id.parentPanel);
		mainPanel = (RelativeLayout) rootView.findViewById(R.id.main);
		topPanel = (LinearLayout) rootView.findViewById(R.id.topPanel);
		contentPanel = (LinearLayout) rootView.findViewById(R.id.contentPanel);
		customPanel = (FrameLayout) rootView.findViewById(R.id.customPanel);
		titleView = (TextView) rootView.findViewById(R.id.alertTitle);
		messageView = (TextView) rootView.findViewById(R.id.message);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		titleDivider = rootView.findViewById(R.id.titleDivider);
		positiveButton = (Button) rootView.findViewById(R.id.button1);
		negativeButton = (Button) rootView.findViewById(R.id.button2);
		setContentView(rootView);
		// Runs on every show, so the effect replays each time the dialog appears; a null effect
		// falls back to Slidetop, which is then stored and reused for later shows.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				parentPanel.setVisibility(View.VISIBLE);
				if (effectType == null) {
					effectType = Effectstype.Slidetop;
				}
				playEffect(effectType);
			} 
		});
		// mainPanel is the view the effect animates, so a tap on it closes the dialog unless
		// setDismissOnTouch(false) was called.
		mainPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissOnTouch) {
					NiftyDialog.this.dismiss();
				}
			}
		});
	}
	
	public NiftyDialog setDialogTitle(CharSequence title) {
		// Only a null title hides the whole top panel; an empty string leaves it visible but
		// blank.
		setViewVisibility(topPanel, title);
		titleView.setText(title);
		return this;
	}
	
	public NiftyDialog setMessage(CharSequence message) {
		setViewVisibility(contentPanel, message);
		messageView.setText(message);
		return this;
	}
	
	public NiftyDialog setEffect(Effectstype et) {
		effectType = et;
		return this;
	}
	
	public NiftyDialog setPositiveButton(CharSequence text) {
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		return this;
	}
	
	public NiftyDialog setNegativeButton(CharSequence text) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(text);
		return this;
	}
	
	public NiftyDialog setPositiveButtonClickListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
		return this;
	}
	
	public NiftyDialog setNegativeButtonClickListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * The same flag drives back-key cancellation through setCancelable, so false blocks both touch
	 * dismissal and back.
	 */
	public NiftyDialog setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
		setCancelable(dismissOnTouch);
		return this;
	}
	
	private void setViewVisibility(View view, Object text) {
		if (text == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void show() {
		// With a null context, show does nothing.
		if (context != null) {
			super.show();
		}
	}
	
	private void playEffect(Effectstype et) {
		BaseEffects animator = et.getAnimator();
		// Math.abs turns a negative value such as -500 into 500; only exactly -1 counts as unset.
		if (duration != -1) {
			animator.setDuration(Math.abs(duration));
		}
		animator.start(mainPanel);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Because both buttons are hidden after dismissal, a reused dialog shows only the buttons
		// re-enabled through setPositiveButton or setNegativeButton.
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
	}
	
}
