/*
 * Shows a filter panel with three groups of choice buttons and writes each selection straight into
 * the ScreenModel shared through DataManager. Each option press stores its number and then
 * repaints every group from that shared state, so the highlights follow the model. The confirm and
 * back controls both hide the panel and notify the optional sureBack listener, which lets the
 * owner reload with the new filters. Neither control restores earlier values.
 */
package com.jalmetor.lzn.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.util.DataManager;

public class ScreenView extends FrameLayout {
    /**
     * Buttons are named group_option: for example, button_2_1 is option 1 of the time group, which
     * matches the value onClick writes.
     */
    @BindView(R.id.button_1_1)
    TextView button_1_1;
    @BindView(R.id.button_1_2)
    TextView button_1_2;
    @BindView(R.id.button_1_3)
    TextView button_1_3;
    @BindView(R.id.button_2_1)
    TextView button_2_1;
    @BindView(R.id.button_2_2)
    TextView button_2_2;
    @BindView(R.id.button_3_1)
    TextView button_3_1;
    @BindView(R.id.button_3_2)
    TextView button_3_2;
    @BindView(R.id.button_3_3)
    TextView button_3_3;
    @BindView(R.id.sure)
    RelativeLayout sure;
    @BindView(R.id.back)
    FrameLayout back;

    public ScreenView(Context context) {
        // Delegates to the two-argument constructor, where the layout is inflated and bound, so
        // panels built in code get the same content.
        this(context, null);
    }

    public ScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // Inflates view_screen into this FrameLayout and attaches it, so the ids looked up during
        // binding exist in this view's tree.
        LayoutInflater.from(context).inflate(R.layout.view_screen, this);

        // Binding must follow inflation because each button is looked up by id. It must also come
        // before changeShow, which uses every button field.
        KnifeKit.bind(this);

        // Paints the first highlight from whatever the shared model already holds, so a new panel
        // shows choices made earlier instead of the defaults.
        changeShow();
    }

    public ScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only calls the FrameLayout constructor. Inflation, binding and the first repaint happen
        // in the two-argument constructor.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives clicks from all ten bound controls and tells them apart by id. Each option case
     * writes one field of the shared model and then calls changeShow, so the new choice is shown
     * at once and any other reader of DataManager sees it before the panel closes.
     */
    @OnClick({R.id.button_1_1, R.id.button_1_2, R.id.button_1_3, R.id.button_2_1, R.id.button_2_2, R.id.button_3_1, R.id.button_3_2, R.id.button_3_3, R.id.sure, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_1_1:
                DataManager.getInstance().screen.type = 1;
                changeShow();
                break;
            case R.id.button_1_2:
                DataManager.getInstance().screen.type = 2;
                changeShow();
                break;
            case R.id.button_1_3:
                DataManager.getInstance().screen.type = 3;
                changeShow();
                break;
            case R.id.button_2_1:
                DataManager.getInstance().screen.time = 1;
                changeShow();
                break;
            case R.id.button_2_2:
                DataManager.getInstance().screen.time = 2;
                changeShow();
                break;
            case R.id.button_3_1:
                DataManager.getInstance().screen.mark = 1;
                changeShow();
                break;
            case R.id.button_3_2:
                DataManager.getInstance().screen.mark = 2;
                changeShow();
                break;
            case R.id.button_3_3:
                DataManager.getInstance().screen.mark = 3;
                changeShow();
                break;
            // Confirm and back share this path. The panel is hidden with INVISIBLE, which keeps
            // its layout space, and refresh runs only when sureBack has been set. Choices made
            // before pressing back stay in the model.
            case R.id.sure:
            case R.id.back:
                setVisibility(View.INVISIBLE);
                if (sureBack != null) {
                    sureBack.refresh();
                }
                break;
        }
    }

    /**
     * Repaints each group separately from the shared model. The selected button gets
     * screen_choice_background and the choice colour, and the other buttons in its group get the
     * no-choice pair. For example, type 2 highlights button_1_2 and clears button_1_1 and
     * button_1_3. A value that matches no case leaves that group's buttons as they were.
     */
    private void changeShow() {
        switch (DataManager.getInstance().screen.type) {
            case 1:
                button_1_1.setBackgroundResource(R.drawable.screen_choice_background);
                button_1_2.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_3.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_1_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_1_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
            case 2:
                button_1_2.setBackgroundResource(R.drawable.screen_choice_background);
                button_1_1.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_3.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_1_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_1_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
            case 3:
                button_1_3.setBackgroundResource(R.drawable.screen_choice_background);
                button_1_2.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_1.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_1_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_1_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_1_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
        }

        // The time group has only options 1 and 2, so only two buttons change here.
        switch (DataManager.getInstance().screen.time) {
            case 1:
                button_2_1.setBackgroundResource(R.drawable.screen_choice_background);
                button_2_2.setBackgroundResource(R.drawable.screen_no_choice_background);

                button_2_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_2_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
            case 2:
                button_2_2.setBackgroundResource(R.drawable.screen_choice_background);
                button_2_1.setBackgroundResource(R.drawable.screen_no_choice_background);

                button_2_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_2_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
        }

        switch (DataManager.getInstance().screen.mark) {
            case 1:
                button_3_1.setBackgroundResource(R.drawable.screen_choice_background);
                button_3_2.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_3.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_3_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_3_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
            case 2:
                button_3_2.setBackgroundResource(R.drawable.screen_choice_background);
                button_3_1.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_3.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_3_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_3_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
            case 3:
                button_3_3.setBackgroundResource(R.drawable.screen_choice_background);
                button_3_1.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_2.setBackgroundResource(R.drawable.screen_no_choice_background);
                button_3_3.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenChoice));
                button_3_2.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                button_3_1.setTextColor(getContext().getResources().getColor(R.color.colorIndexScreenNoChoice));
                break;
        }
    }

    /**
     * Callback run after the panel closes through sure or back.
     */
    public interface ScreenViewBack {
        void refresh();
    }

    /**
     * Public and optional. The owner sets it to reload after filtering; while it is null, closing
     * does nothing more.
     */
    public ScreenViewBack sureBack;
}
