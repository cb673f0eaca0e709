/*
 * Shows a three-step loading panel in which one step layout, or none, is visible at a time. The
 * constructor inflates the panel, fills each step's text from AppConfig.actionHandler and applies
 * dark colors when ThemeSettings.darkMode is set. It also queues the frame animation found in the
 * first step. showStep then switches which step is shown, and destroyDrawingCache stops the
 * animation.
 */
package kr.co.rennovel.common.view;

import app.security.AppConfig;
import app.security.ThemeSettings;


import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RequestLoadingView extends LinearLayout {
  public final View rootView;

  public final LinearLayout firstStepLayout;
  public final LinearLayout secondStepLayout;
  public final LinearLayout thirdStepLayout;

  public final ImageView frameImage;
  public final AnimationDrawable frameAnimation;

  public RequestLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(2131361847, this, true);

    firstStepLayout = rootView.findViewById(2131165343);
    secondStepLayout = rootView.findViewById(2131165364);
    thirdStepLayout = rootView.findViewById(2131165287);

    TextView termFirstText = firstStepLayout.findViewById(2131165345);
    TextView termSecondText = secondStepLayout.findViewById(2131165365);
    TextView termThirdText = thirdStepLayout.findViewById(2131165288);

    termFirstText.setText(AppConfig.actionHandler.getText("text_loading01"));
    termSecondText.setText(AppConfig.actionHandler.getText("text_loading02"));
    // If reading the third step's text throws, that text is filled from a second lookup instead,
    // so construction continues.
    try {
      termThirdText.setText(AppConfig.actionHandler.getText("text_loading03"));
    }catch (Exception e) {
      termThirdText.setText(AppConfig.actionHandler.getText("정보를 가져오는데 실패했습니다. 다시 시도해 주세요."));
    }

    // Dark mode is read once here; changing ThemeSettings.darkMode later does not recolor an
    // existing panel.
    if (ThemeSettings.darkMode) {
      ((LinearLayout) findViewById(2131165344)).setBackgroundColor(Color.parseColor("#393939"));
      termFirstText.setTextColor(Color.WHITE);
      termSecondText.setTextColor(Color.WHITE);
      termThirdText.setTextColor(Color.WHITE);
    }

    frameImage = firstStepLayout.findViewById(2131165342);
    // The first step's image must have an AnimationDrawable background; any other background makes
    // this cast throw ClassCastException.
    frameAnimation = (AnimationDrawable) frameImage.getBackground();

    // The animation is handed to an AnimationStarter and posted to frameImage's queue, so it is
    // acted on after the constructor returns rather than during inflation.
    AnimationStarter animationStarter = new AnimationStarter(0);
    animationStarter.animation = frameAnimation;
    frameImage.post(animationStarter);
  }

  /**
   * Index 1, 2 or 3 shows only that step and makes the root visible. Any other value, e.g. 0,
   * hides all three steps and the root.
   */
  public final void showStep(int index) {
    if (index == 1) {
      firstStepLayout.setVisibility(View.VISIBLE);
      secondStepLayout.setVisibility(View.GONE);
      thirdStepLayout.setVisibility(View.GONE);
      rootView.setVisibility(View.VISIBLE);
    }
    else if (index == 2) {
      firstStepLayout.setVisibility(View.GONE);
      secondStepLayout.setVisibility(View.VISIBLE);
      thirdStepLayout.setVisibility(View.GONE);
      rootView.setVisibility(View.VISIBLE);
    }
    else if (index == 3) {
      firstStepLayout.setVisibility(View.GONE);
      secondStepLayout.setVisibility(View.GONE);
      thirdStepLayout.setVisibility(View.VISIBLE);
      rootView.setVisibility(View.VISIBLE);
    }
    else {
      firstStepLayout.setVisibility(View.GONE);
      secondStepLayout.setVisibility(View.GONE);
      thirdStepLayout.setVisibility(View.GONE);
      rootView.setVisibility(View.GONE);
    }

  }

  /**
   * Stops the frame animation and clears any view animation on the image before the base class
   * drops its cache.
   */
  @Override
  public final void destroyDrawingCache() {
    frameAnimation.stop();
    frameImage.clearAnimation();
    super.destroyDrawingCache();
  }
}
