/*
 * Shows one spinner per GlobalConfig setting and writes the choices back on save. The constructor
 * maps each stored value to a spinner position, and saveSettings maps positions back to values in
 * the same order, so each item list and its two if-chains must stay aligned. saveSettings persists
 * through GlobalConfig.saveConfig and then shows a dialog whose confirm button finishes the
 * activity. The text of that dialog depends on whether the language changed. handleMessage reacts
 * only to code 153, with a language-change notice.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsPanel extends TitledPanel {
    private TitleBackTextView backButton;
    private TitleTextButton saveButton;
    private LinearLayout contentLayout;
    private Spinner languageSpinner;
    private Spinner refreshSpinner;
    /**
     * myRefreshSpinner backs matchPollInterval, intervalSpinner backs pageSize, imTimeSpinner
     * backs listPollSeconds, and soundSpinner backs firstRun.
     */
    private Spinner myRefreshSpinner;
    private Spinner intervalSpinner;
    private Spinner imTimeSpinner;
    private Spinner soundSpinner;

    public SettingsPanel(BaseActivity activity, String title, int width, int height) {
        super(activity, title, width, height);
        // The panel and its content column share this light green, so no seam shows below the
        // title bar.
        setBackgroundColor(Color.rgb(239, 247, 222));

        this.backButton = new TitleBackTextView(activity, localize("back"));
        content.addView(this.backButton);
        placeView(this.backButton, 5, 5);

        this.backButton.setListener(new SettingsBackListener(this));

        // Right-aligns the save button with a 5 px margin: with width 480 and a 70 px drawable its
        // x is 405.
        int saveBtnWidth = measureWidth(R.drawable.title_button_normal);
        this.saveButton = new TitleTextButton(getContext(), localize("saveText"));
        content.addView(this.saveButton);
        placeView(this.saveButton, width - saveBtnWidth - 5, 5);

        this.saveButton.setListener(new SettingsSaveListener(this));

        this.contentLayout = new LinearLayout(activity);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setPadding(5, 5, 5, 5);
        this.contentLayout.setBackgroundColor(Color.rgb(239, 247, 222));
        // The column takes the full width and the height left below the title bar.
        addView(this.contentLayout, width, height - this.titleHeight);

        // Language spinner
        this.languageSpinner = new Spinner(activity);
        List<String> languageItems = new ArrayList<String>();
        // The position of a language in this list is the value stored as GlobalConfig.serverMode,
        // so reordering the list changes the meaning of stored settings.
        languageItems.add("中文(简体)");
        languageItems.add("中文(繁体)");
        languageItems.add("English");
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, languageItems);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.languageSpinner.setAdapter(languageAdapter);
        // serverMode is used directly as the index and is expected to be 0, 1 or 2.
        this.languageSpinner.setSelection(GlobalConfig.serverMode);

        LinearLayout rowView = new LinearLayout(activity);
        // Every row spinner is width - 10 wide, which matches the 5 px padding on both sides of
        // the column.
        rowView.addView(this.languageSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);

        // Match state refresh interval
        rowView = new LinearLayout(activity);
        this.refreshSpinner = new Spinner(activity);
        List<String> refreshItems = new ArrayList<String>();
        // The labels read 10 to 60 in steps of 10, and position n stands for (n + 1) * 10000 ms of
        // refreshMillis.
        refreshItems.add("10" + localize("checkMatchStateText"));
        refreshItems.add("20" + localize("checkMatchStateText"));
        refreshItems.add("30" + localize("checkMatchStateText"));
        refreshItems.add("40" + localize("checkMatchStateText"));
        refreshItems.add("50" + localize("checkMatchStateText"));
        refreshItems.add("60" + localize("checkMatchStateText"));
        ArrayAdapter<String> refreshAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, refreshItems);
        refreshAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.refreshSpinner.setAdapter(refreshAdapter);
        // Any refreshMillis that is not one of the six listed values shows position 0, the
        // 10-second entry.
        int refreshIndex = 0;
        if (GlobalConfig.refreshMillis == 10000) {
            refreshIndex = 0;
        }else if (GlobalConfig.refreshMillis == 20000) {
            refreshIndex = 1;
        }else if (GlobalConfig.refreshMillis == 30000) {
            refreshIndex = 2;
        }else if (GlobalConfig.refreshMillis == 40000) {
            refreshIndex = 3;
        }else if (GlobalConfig.refreshMillis == 50000) {
            refreshIndex = 4;
        }else if (GlobalConfig.refreshMillis == 60000) {
            refreshIndex = 5;
        }
        this.refreshSpinner.setSelection(refreshIndex);
        rowView.addView(this.refreshSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);

        // My match state refresh interval
        rowView = new LinearLayout(activity);
        this.myRefreshSpinner = new Spinner(activity);
        List<String> myRefreshItems = new ArrayList<String>();
        myRefreshItems.add("10" + localize("checkMyMatchStateText"));
        myRefreshItems.add("20" + localize("checkMyMatchStateText"));
        myRefreshItems.add("30" + localize("checkMyMatchStateText"));
        myRefreshItems.add("40" + localize("checkMyMatchStateText"));
        myRefreshItems.add("50" + localize("checkMyMatchStateText"));
        myRefreshItems.add("60" + localize("checkMyMatchStateText"));
        ArrayAdapter<String> myRefreshAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, myRefreshItems);
        myRefreshAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.myRefreshSpinner.setAdapter(myRefreshAdapter);
        // Same scheme for matchPollInterval in milliseconds; any unlisted value also shows
        // position 0.
        int myRefreshIndex = 0;
        if (GlobalConfig.matchPollInterval == 10000) {
        	myRefreshIndex = 0;
        }else if (GlobalConfig.matchPollInterval == 20000) {
        	myRefreshIndex = 1;
        }else if (GlobalConfig.matchPollInterval == 30000) {
        	myRefreshIndex = 2;
        }else if (GlobalConfig.matchPollInterval == 40000) {
        	myRefreshIndex = 3;
        }else if (GlobalConfig.matchPollInterval == 50000) {
        	myRefreshIndex = 4;
        }else if (GlobalConfig.matchPollInterval == 60000) {
        	myRefreshIndex = 5;
        }
        this.myRefreshSpinner.setSelection(myRefreshIndex);
        rowView.addView(this.myRefreshSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);

        // Minute interval
        rowView = new LinearLayout(activity);
        this.intervalSpinner = new Spinner(activity);
        List<String> intervalItems = new ArrayList<String>();
        intervalItems.add("2" + localize("Minutechanges"));
        intervalItems.add("3" + localize("Minutechanges"));
        intervalItems.add("5" + localize("Minutechanges"));
        intervalItems.add("10" + localize("Minutechanges"));
        intervalItems.add("15" + localize("Minutechanges"));
        intervalItems.add("20" + localize("Minutechanges"));
        // pageSize holds the minute count itself: 2, 3, 5, 10, 15 or 20 map to positions 0 to 5,
        // and any other value falls back to 0.
        int intervalIndex = 0;
        if (GlobalConfig.pageSize == 2) {
        	intervalIndex = 0;
        }else if (GlobalConfig.pageSize == 3) {
        	intervalIndex = 1;
        }else if (GlobalConfig.pageSize == 5) {
        	intervalIndex = 2;
        }else if (GlobalConfig.pageSize == 10) {
        	intervalIndex = 3;
        }else if (GlobalConfig.pageSize == 15) {
        	intervalIndex = 4;
        }else if (GlobalConfig.pageSize == 20) {
        	intervalIndex = 5;
        }
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, intervalItems);
        intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.intervalSpinner.setAdapter(intervalAdapter);
        this.intervalSpinner.setSelection(intervalIndex);

        rowView.addView(this.intervalSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);

        // IM check interval
        rowView = new LinearLayout(activity);
        this.imTimeSpinner = new Spinner(activity);
        List<String> imTimeItems = new ArrayList<String>();
        imTimeItems.add("10" + localize("CheckIMTimeText"));
        imTimeItems.add("15" + localize("CheckIMTimeText"));
        imTimeItems.add("20" + localize("CheckIMTimeText"));
        imTimeItems.add("30" + localize("CheckIMTimeText"));
        imTimeItems.add("40" + localize("CheckIMTimeText"));
        imTimeItems.add("50" + localize("CheckIMTimeText"));
        imTimeItems.add("60" + localize("CheckIMTimeText"));
        // listPollSeconds is in seconds, not milliseconds, and has seven choices. For example, 30
        // maps to position 3, and an unlisted value such as 25 shows position 0.
        int imTimeIndex = 0;
        if (GlobalConfig.listPollSeconds == 10) {
        	imTimeIndex = 0;
        }else if (GlobalConfig.listPollSeconds == 15) {
        	imTimeIndex = 1;
        }else if (GlobalConfig.listPollSeconds == 20) {
        	imTimeIndex = 2;
        }else if (GlobalConfig.listPollSeconds == 30) {
        	imTimeIndex = 3;
        }else if (GlobalConfig.listPollSeconds == 40) {
        	imTimeIndex = 4;
        }else if (GlobalConfig.listPollSeconds == 50) {
        	imTimeIndex = 5;
        }else if (GlobalConfig.listPollSeconds == 60) {
        	imTimeIndex = 6;
        }
        ArrayAdapter<String> imTimeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, imTimeItems);
        imTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.imTimeSpinner.setAdapter(imTimeAdapter);
        this.imTimeSpinner.setSelection(imTimeIndex);


        rowView.addView(this.imTimeSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);

        // 进球声音提醒开关
        rowView = new LinearLayout(activity);
        this.soundSpinner = new Spinner(activity);
        List<String> soundItems = new ArrayList<String>();
        soundItems.add(localize("SoundOnGoals"));
        soundItems.add(localize("SoundOffGoals"));
        ArrayAdapter<String> soundAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, soundItems);
        soundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.soundSpinner.setAdapter(soundAdapter);
        // firstRun true selects position 0, the sound-on entry; false selects sound off.
        if (GlobalConfig.firstRun) {
        	this.soundSpinner.setSelection(0);
        }else {
        	this.soundSpinner.setSelection(1);
		}
        rowView.addView(this.soundSpinner, width - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(rowView);
    }

    /**
     * Reads every spinner, overwrites the matching GlobalConfig fields, persists them, and then
     * tells the user whether the language changed.
     */
    final void saveSettings() {
        boolean needReboot = false;
        // The old language index is captured before it is overwritten, so the comparison after
        // saving can detect a change.
        int oldServerMode = GlobalConfig.serverMode;
        GlobalConfig.serverMode = this.languageSpinner.getSelectedItemPosition();
        // 保存比赛状态刷新频率
        int refreshIndex = this.refreshSpinner.getSelectedItemPosition();
        // This is the reverse of the constructor's mapping: position 2 becomes 30000 ms. A
        // position outside 0 to 5 leaves refreshMillis as it was.
        if (refreshIndex == 0) {
        	GlobalConfig.refreshMillis = 10000;
        }else if (refreshIndex == 1) {
        	GlobalConfig.refreshMillis = 20000;
        }else if (refreshIndex == 2) {
        	GlobalConfig.refreshMillis = 30000;
        }else if (refreshIndex == 3) {
        	GlobalConfig.refreshMillis = 40000;
        }else if (refreshIndex == 4) {
        	GlobalConfig.refreshMillis = 50000;
        }else if (refreshIndex == 5) {
        	GlobalConfig.refreshMillis = 60000;
        }
        // 保存 我的比赛 界面刷新频率
        int myRefresh = this.myRefreshSpinner.getSelectedItemPosition();
        // Position to matchPollInterval in milliseconds, with the same 10,000 ms steps as
        // refreshMillis.
        if (myRefresh == 0) {
        	GlobalConfig.matchPollInterval = 10000;
        }else if (myRefresh == 1) {
        	GlobalConfig.matchPollInterval = 20000;
        }else if (myRefresh == 2) {
        	GlobalConfig.matchPollInterval = 30000;
        }else if (myRefresh == 3) {
        	GlobalConfig.matchPollInterval = 40000;
        }else if (myRefresh == 4) {
        	GlobalConfig.matchPollInterval = 50000;
        }else if (myRefresh == 5) {
        	GlobalConfig.matchPollInterval = 60000;
        }
        // 保存分钟间隔
        int selectedDur = this.intervalSpinner.getSelectedItemPosition();
        // Position to pageSize in minutes; the steps are uneven, so position 3 becomes 10, not 4.
        if (selectedDur == 0) {
        	GlobalConfig.pageSize = 2;
        }else if (selectedDur == 1){
        	GlobalConfig.pageSize = 3;
        }else if (selectedDur == 2){
        	GlobalConfig.pageSize = 5;
        }else if (selectedDur == 3){
        	GlobalConfig.pageSize = 10;
        }else if (selectedDur == 4){
        	GlobalConfig.pageSize = 15;
        }else if (selectedDur == 5){
        	GlobalConfig.pageSize = 20;
        }
        // 保存IM即时通讯刷新间隔
        int collectPosition = this.imTimeSpinner.getSelectedItemPosition();
        // Position to listPollSeconds in seconds; position 6 becomes 60.
        if (collectPosition == 0) {
        	GlobalConfig.listPollSeconds = 10;
        }else if (collectPosition == 1) {
        	GlobalConfig.listPollSeconds = 15;
        }else if (collectPosition == 2) {
        	GlobalConfig.listPollSeconds = 20;
        }else if (collectPosition == 3) {
        	GlobalConfig.listPollSeconds = 30;
        }else if (collectPosition == 4) {
        	GlobalConfig.listPollSeconds = 40;
        }else if (collectPosition == 5) {
        	GlobalConfig.listPollSeconds = 50;
        }else if (collectPosition == 6) {
        	GlobalConfig.listPollSeconds = 60;
        }else if (collectPosition == 3) {
			GlobalConfig.listPollSeconds = 30;
		}
        // 进球声音提醒开关
        int soundPosition = this.soundSpinner.getSelectedItemPosition();
        // Position 0 (sound on) stores firstRun as true, and any other position stores false.
        if (soundPosition == 0) {
        	GlobalConfig.firstRun = true;
        }else {
			GlobalConfig.firstRun = false;
		}
        // Everything is persisted before the dialog appears, including a language change that only
        // takes effect after a restart.
        GlobalConfig.saveConfig();

        // needReboot is true only when the language position differs from the one loaded before
        // saving.
        if (oldServerMode != GlobalConfig.serverMode) {
            needReboot = true;
        }

        // Only the message differs between the two cases; either way, confirming finishes the
        // activity.
        if (needReboot) {
            showResultDialog(localize("LanguageChange"));
        } else {
            showResultDialog(localize("saved"));
        }
    }

    private void showResultDialog(String message) {
        // The confirm button goes to SettingsConfirmListener, so acknowledging the result also
        // closes the settings screen.
        new AlertDialog.Builder(getContext()).setIcon(R.drawable.icon).setMessage(message).setPositiveButton(localize("confirm"), new SettingsConfirmListener(this)).show();
    }

    /**
     * Code 153 shows the language-change notice, and every other code does nothing. Exceptions are
     * logged instead of thrown.
     */
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 153:
                    DialogUtil.showMessageDialog(getContext(), null, localize("LanguageChange"));
                default:
            }
        } catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }
}
