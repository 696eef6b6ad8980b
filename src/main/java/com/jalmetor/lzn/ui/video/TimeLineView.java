/*
 * Draws one or two horizontal scrubbing strips, one for each loaded video, and turns strip
 * scrolling into playback positions in milliseconds. The attribute constructor inflates the
 * layout, wires a play/stop toggle and one scroll listener per strip, and sizes the strips.
 * changeSize reads each video's frame rate and duration, and updateData fills each strip with one
 * placeholder item per frame plus tempNum padding items. Once an item has been laid out,
 * updateItemWidth derives mill1 and mill2, the milliseconds represented by one scrolled pixel.
 * User drags go out through TimeCallBack, and update1Time and update2Time bring playback positions
 * back in by scrolling.
 */
package com.jalmetor.lzn.ui.video;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.inter.TimeCallBack;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.Utils;
import com.jalmetor.lzn.view.LinearManager;

import java.io.IOException;
import java.util.ArrayList;

public class TimeLineView extends FrameLayout {
    /**
     * Converts a dp value to pixels with the display density of the given context and drops any
     * fraction when casting to int.
     */
    int dp2px(int i, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns half of the screen width left after removing 67dp; for example, a 1080px screen at
     * density 3 gives (1080 - 201) / 2 = 439.
     */
    private int getRecycleViewWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        screenWidth -= dp2px(67, getContext());
        return screenWidth / 2;

    }


    /**
     * changeShow sets the visibility of these containers: layout1 shows when the first video is
     * loaded, layout2 when the second is, and layoutCenter only in two-video mode.
     */
    RelativeLayout buttonLayout, layout1, layout2, layoutCenter;
    ImageView startImage;
    /**
     * Whether playback counts as running; it picks the start/stop icon and is reset to false by
     * pause, complete and setEnable.
     */
    boolean start = false;
    private RecyclerView recyclerView1, recyclerView2;
    private View layout_line1, layout_line2;
    private Context context;
    TextView textView1;
    TextView textView2;

    /**
     * Only calls the superclass, so the views and adapters stay null; inflation and wiring happen
     * in the attribute constructor.
     */
    public TimeLineView(Context context) {
        super(context);

    }

    /**
     * Delegating to the three-argument constructor first runs the field initializers, so list1,
     * list2 and isLoad are set before the adapters below are built.
     */
    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this);
        layout1 = findViewById(R.id.layout1);
        layoutCenter = findViewById(R.id.layout_center);
        layout2 = findViewById(R.id.layout2);
        startImage = findViewById(R.id.video_start);
        textView1 = findViewById(R.id.text1);
        textView2 = findViewById(R.id.text2);
        buttonLayout = findViewById(R.id.start_button);
        // Taps are ignored when no video is loaded; otherwise the flag flips and the matching
        // callback fires, so setTimeCallBack must be called before the first tap.
        buttonLayout.setOnClickListener((v) -> {

            if (DataManager.getInstance().isNullVideo()) return;
            start = !start;
            if (start) {
                timeCallBack.startVideo();
            } else {
                timeCallBack.stopVideo();
            }
            changeStartView(start);

        });
        recyclerView1 = findViewById(R.id.video_tim1);
        recyclerView2 = findViewById(R.id.video_time2);
        layout_line1 = findViewById(R.id.layout_line1);
        layout_line2 = findViewById(R.id.layout_line2);
        recyclerView1.setLayoutManager(new LinearManager(context, LinearLayoutManager.HORIZONTAL));
        adapter1 = new TimeLineAdapter(list1);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setLayoutManager(new LinearManager(context, LinearLayoutManager.HORIZONTAL));
        adapter2 = new TimeLineAdapter(list2);
        recyclerView2.setAdapter(adapter2);
        // If no video is loaded yet, setRvSize returns early and changeShow does the sizing and
        // metadata reading later.
        setRvSize();
        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while this strip is in a non-idle scroll state, so only dragging or its
            // settling reports times to the callback.
            boolean isClick = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of raw pixels, read only by the log line below.
                temp += dx;
                // Converts pixels to milliseconds with the factor from updateItemWidth; for
                // example, mill1 near 2.16 and dx 50 give (int) 108.2 = 108 ms, and a negative dx
                // moves the time back.
                int timeIndex = (int) (dx * mill1);
                time1 += timeIndex;
                // Clamped to the range 0 to the video length; duration1 is the millisecond string
                // from changeSize and must parse as an integer here.
                time1 = Math.max(time1, 0);
                time1 = Math.min(time1, Integer.parseInt(duration1));
                // getLabel receives whole seconds, so 2999 ms and 2000 ms both pass 2.
                String label = DateCommon.getLabel(time1 / 1000);

                Log.d("onScrolled", "dx:" + dx + "-timeIndex:" + timeIndex + "~~~~~~~~~~~~~temp:" + temp + "-mill1:" + mill1 + "-duration1:" + duration1 + "-maxLength1:" + maxLength1);
                textView1.setText(label);
                LogUtils.d("onScrolled1- textView.setText" + label);
                // Seeks only while the strip is not idle, which keeps position updates made while
                // idle from being sent back as seeks.
                if (isClick)
                    timeCallBack.changeVideo1Time(time1);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("videoLog", "onScrollStateChanged" + newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging and settling both count as
                // user scrolling.
                if (newState == 0) {
                    isClick = false;
                } else {
                    isClick = true;

                }
            }
        });

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isClick = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same pixel-to-millisecond step as the first strip, using mill2 and clamping to
                // duration2.
                int timeIndex = (int) (dx * mill2);
                time2 += timeIndex;
                time2 = Math.max(time2, 0);
                time2 = Math.min(time2, Integer.parseInt(duration2));
                Log.d("onScrolled", "dx:" + dx + "-timeIndex:" + timeIndex + "~~~~~~~~~~~~~time2:" + time2 + "-rate2:" + rate2 + "-duration2:" + duration2 + "-maxLength2:" + maxLength2);
                String label = DateCommon.getLabel(time2 / 1000);
                textView2.setText(label);
                LogUtils.d("onScrolled2- textView.setText" + label);

                if (isClick)
                    timeCallBack.changeVideo2Time(time2);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("videoLog", "onScrollStateChanged" + newState);
                if (newState == 0) {
                    isClick = false;
                } else {
                    isClick = true;

                }

            }
        });
        // Item widths are known only after layout, so each global layout retries updateItemWidth
        // until it reports success by returning false.
        recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            if (isLoad) {
                isLoad = updateItemWidth();

            }


        });
        recyclerView2.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            if (isLoad) {
                isLoad = updateItemWidth();
            }


        });
    }


    /**
     * Forces the stopped state and icon and tells the callback to stop; it does nothing when no
     * video is loaded.
     */
    public void pause() {
        if (DataManager.getInstance().isNullVideo()) return;
        start = false;
        timeCallBack.stopVideo();
        changeStartView(start);
    }

    /**
     * Returns true when measuring must be retried (no layout manager, no child yet, or zero width)
     * and false once the factors are computed or no video is loaded.
     */
    private boolean updateItemWidth() {
        if (!DataManager.getInstance().isNullVideo()) {
            LinearLayoutManager layoutManager;
            // Measures the first video's strip when present, otherwise the second's; that one item
            // width and item count feed both factors below.
            if (DataManager.getInstance().isFirstVideo()) layoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
            else
                layoutManager = (LinearLayoutManager) recyclerView2.getLayoutManager();
            if (layoutManager == null || layoutManager.getChildAt(0) == null) return true;
            int childWidth = layoutManager.getChildAt(0).getWidth();
            if (childWidth == 0) return true;
            // Padding items that cover half the visible width, plus one; for example, maxWidth 400
            // and childWidth 20 give 400 / 2 / 20 + 1 = 11.
            tempNum = maxWidth / 2 / childWidth + 1;
            int itemCount = layoutManager.getItemCount();
            // Full scrollable content width in pixels; for example, 251 items of 20px give 5020.
            maxDx = childWidth * itemCount;
            LogUtils.d(maxDx + "~~~~~~~~~~~~~" + maxWidth + "===" + tempNum);
            // milliseconds of video per scrolled pixel
            if (DataManager.getInstance().isFirstVideo())
                mill1 = Float.parseFloat(duration1) / (maxDx - maxWidth);
            // The scroll range is the content width minus the visible width; with 10000 ms, 5020px
            // and 400px this gives 10000 / 4620, about 2.16 ms per pixel.
            if (DataManager.getInstance().isSecondVideo())
                mill2 = Float.parseFloat(duration2) / (maxDx - maxWidth);
            // Rebuilds the lists so their padding matches the newly computed tempNum.
            updateData();

        }
        return false;
    }

    /**
     * Gives each visible strip a height of 31dp and a width of maxWidth rounded down to a multiple
     * of 40 plus 1dp; for example, 1010 becomes 1000 plus 1dp. It then reloads the media info.
     */
    private void setRvSize() {
        boolean isFirstVideo = DataManager.getInstance().isFirstVideo();
        boolean isSecondVideo = DataManager.getInstance().isSecondVideo();
        if (!isFirstVideo && !isSecondVideo) return;
        getMaxWidth();
        int temp = maxWidth - maxWidth % 40;
        // Both strips get the same size because getMaxWidth has already halved the width in
        // two-video mode.
        if (DataManager.getInstance().isDoubleVideo()) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) recyclerView1.getLayoutParams();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) recyclerView2.getLayoutParams();
            params1.width = temp + Utils.dpToPxInt(context, 1);
            params1.height = Utils.dpToPxInt(context, 31);
            params2.width = temp + Utils.dpToPxInt(context, 1);
            params2.height = Utils.dpToPxInt(context, 31);
        } else {
            RelativeLayout.LayoutParams param;
            if (isFirstVideo) param = (RelativeLayout.LayoutParams) recyclerView1.getLayoutParams();
            else param = (RelativeLayout.LayoutParams) recyclerView2.getLayoutParams();

            param.width = temp + Utils.dpToPxInt(context, 1);
            param.height = Utils.dpToPxInt(context, 31);
        }
        changeSize();
    }

    /**
     * Receives start/stop and seek requests; the play button, pause and both scroll listeners call
     * it without a null check.
     */
    private TimeCallBack timeCallBack;

    public void setTimeCallBack(TimeCallBack timeCallBack) {

        this.timeCallBack = timeCallBack;
    }

    /**
     * Fills each strip with one placeholder item per video frame plus tempNum padding; for
     * example, rate1 30, duration1 "4500" and tempNum 11 give 30 * 4500 / 1000 + 11 = 146 items,
     * because the multiplication runs before the integer division.
     */
    private void updateData() {

        if (DataManager.getInstance().isNullVideo()) return;
        boolean doubleVideo = DataManager.getInstance().isDoubleVideo();
        if (doubleVideo) {
            maxLength1 = rate1 * Integer.parseInt(duration1) / 1000 + tempNum;

            // Each list is cleared before refilling, so repeated calls do not pile up items.
            list1.clear();
            for (int i = 0; i < maxLength1; i++) {
                list1.add("1");

            }
            adapter1.notifyDataSetChanged();
            list2.clear();
            maxLength2 = rate2 * Integer.parseInt(duration2) / 1000 + tempNum;
            for (int i = 0; i < maxLength2; i++) {
                list2.add("1");
            }
            adapter2.notifyDataSetChanged();

        } else if (DataManager.getInstance().isFirstVideo()) {
            list1.clear();
            maxLength1 = rate1 * Integer.parseInt(duration1) / 1000 + tempNum;
            for (int i = 0; i < maxLength1; i++) {
                list1.add("1");

            }
            adapter1.notifyDataSetChanged();
        } else {
            maxLength2 = rate2 * Integer.parseInt(duration2) / 1000 + tempNum;
            list2.clear();
            for (int i = 0; i < maxLength2; i++) {
                list2.add("1");
            }
            adapter2.notifyDataSetChanged();

        }
        LogUtils.d("setData--------maxLength1:" + maxLength1 + ",maxLength2:" + maxLength2);
    }

    /**
     * Usable strip width in pixels, set by getMaxWidth.
     */
    private int maxWidth;
    private int maxDx;
    /**
     * Milliseconds per scrolled pixel for each strip; they stay 0 until a measurement succeeds, so
     * earlier scrolls leave the time unchanged.
     */
    private float mill1, mill2;
    /**
     * Current positions in milliseconds, moved by scrolling and overwritten by update1Time and
     * update2Time.
     */
    private int time1, time2;
    private int temp;
    /**
     * Durations in milliseconds as text from the media metadata, "0" when they can't be read.
     */
    private String duration1;
    private String duration2;
    /**
     * Frames per second of each video's track, 24 when not reported.
     */
    private int rate1;
    private int rate2;
    TimeLineAdapter adapter1, adapter2;
    ArrayList<String> list1 = new ArrayList<>(), list2 = new ArrayList<>();
    private int maxLength1;
    /**
     * Number of padding items added to each strip; it is 0 until the first successful measurement.
     */
    private int tempNum;

    /**
     * Starts from the configured screen width in portrait or screen height in landscape, subtracts
     * fixed dp margins, and halves the result in two-video mode; with no video, maxWidth keeps its
     * previous value.
     */
    private void getMaxWidth() {
        if (DataManager.getInstance().isDoubleVideo()) {
            if (Utils.isPortrait(context)) maxWidth = (Config.getInstance().screenWidth - Utils.dpToPxInt(context, 77) - Utils.dpToPxInt(context, 18)) / 2;
            else
                maxWidth = (Config.getInstance().screenHeight - Utils.dpToPxInt(context, 168) - Utils.dpToPxInt(context, 18)) / 2;

        } else if (DataManager.getInstance().isFirstVideo() || DataManager.getInstance().isSecondVideo()) {
            if (Utils.isPortrait(context)) maxWidth = Config.getInstance().screenWidth - Utils.dpToPxInt(context, 77);
            else maxWidth = Config.getInstance().screenHeight - Utils.dpToPxInt(context, 168);
        }

    }

    private void changeStartView(boolean isStart) {
        startImage.setImageResource(isStart ? R.mipmap.video_stop : R.mipmap.video_start);
    }

    private int maxLength2;
    /**
     * True while updateItemWidth still needs a laid-out item; the layout listeners keep calling it
     * until it returns false.
     */
    private boolean isLoad = true;

    /**
     * Call after DataManager's loaded videos change: it shows the matching containers, resizes,
     * and forces a new measurement that the layout listeners retry if no item is laid out yet.
     */
    public void changeShow() {
        LogUtils.d("changeShow--------");
        layoutCenter.setVisibility(DataManager.getInstance().isDoubleVideo() ? VISIBLE : GONE);
        layout1.setVisibility(DataManager.getInstance().isFirstVideo() ? VISIBLE : GONE);
        layout2.setVisibility(DataManager.getInstance().isSecondVideo() ? VISIBLE : GONE);
        if (!DataManager.getInstance().isNullVideo()) {
            setRvSize();
            isLoad = true;
            updateItemWidth();
        }

        // Also runs with no video; changeSize then reads nothing and updateData returns at once.
        changeSize();
    }

    private void changeSize() {
        LogUtils.d("changeSize--------");
        DataBean dataModel1 = DataManager.getInstance().dataModel1;
        DataBean dataModel2 = DataManager.getInstance().dataModel2;

        if (DataManager.getInstance().isFirstVideo()) {
            MediaExtractor mediaExtractor = new MediaExtractor();
            // Fallback used when the file can't be opened or no video track reports
            // KEY_FRAME_RATE; when several video tracks report one, the last wins.
            int frameRate = 24;
            try {
                mediaExtractor.setDataSource(dataModel1.getFilePath());
                int trackCount = mediaExtractor.getTrackCount();

                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block releases the extractor and stores the rate whether or not
                // setDataSource threw.
                mediaExtractor.release();
                rate1 = frameRate;
                list1.clear();

                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    LogUtils.d("====" + dataModel1.getFilePath());
                    mmr.setDataSource(dataModel1.getFilePath());
                    // Duration in milliseconds as a decimal string; any failure or a null result
                    // becomes "0", so the later Integer.parseInt calls get a number.
                    duration1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    duration1 = "0";
                }
                if (duration1 == null) duration1 = "0";
            }
        }
        if (DataManager.getInstance().isSecondVideo()) {
            // Same steps for the second video, storing rate2 and duration2.
            MediaExtractor mediaExtractor = new MediaExtractor();
            int frameRate = 24;
            try {
                mediaExtractor.setDataSource(dataModel2.getFilePath());
                int trackCount = mediaExtractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaExtractor.release();
                rate2 = frameRate;
                list2.clear();
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();

                    mmr.setDataSource(dataModel2.getFilePath());

                    duration2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    duration2 = "0";
                }
                if (duration2 == null) duration2 = "0";

            }
        }

        updateData();
    }

    /**
     * Scrolls to item rate2 * time2 / 1000 + tempNum; for example, 30 fps at 2500 ms with tempNum
     * 11 gives 75 + 11 = 86. time2 is replaced, so later drags continue from here.
     */
    public void update2Time(int time2) {
        this.time2 = time2;
        String label = DateCommon.getLabel(time2 / 1000);
        recyclerView2.scrollToPosition(rate2 * time2 / 1000 + tempNum);
        textView2.setText(label);
        LogUtils.d((rate2 * time2 / 1000 + tempNum) + "-------update2Time- textView.setText" + label);
    }

    /**
     * Same as update2Time, for the first strip using rate1 and time1.
     */
    public void update1Time(int time1) {
        this.time1 = time1;

        LogUtils.d("~~~~~~~~~~~~~time1:" + this.time1);
        String label = DateCommon.getLabel(time1 / 1000);
        recyclerView1.scrollToPosition(rate1 * time1 / 1000 + tempNum);
        textView1.setText(label);
        LogUtils.d((rate1 * time1 / 1000 + tempNum) + "-------update1Time- textView.setText" + label);
    }

    /**
     * Resets both labels and strips to the start and shows the start icon.
     */
    public void complete() {
        LogUtils.d(tempNum + "complete- textView.setText 00:00");
        start = false;
        textView1.setText("00:00");
        textView2.setText("00:00");
        recyclerView1.scrollToPosition(0);
        recyclerView2.scrollToPosition(0);
        changeStartView(start);
    }

    /**
     * Always drops to the stopped state, then enables or disables the play button and installs
     * plain horizontal layout managers whose canScrollHorizontally allows or blocks dragging; they
     * extend LinearLayoutManager, so the cast in updateItemWidth still holds.
     */
    public void setEnable(boolean enable) {
        start = false;
        changeStartView(false);
        if (enable) {
            buttonLayout.setClickable(true);
            recyclerView1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }
            });
            recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }
            });

        } else {
            buttonLayout.setClickable(false);
            recyclerView1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            recyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
        }

    }

    /**
     * Only calls the superclass; the attribute constructor does the setup after delegating here.
     */
    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
