/*
 * Shows a WeChat cleanup screen where a random total in megabytes, from 0 to 1023, is split into
 * four parts (the gb, face, other and circle rows). Each row has its own check box, and a master
 * box sits above them. Each part's value is stored as the tag on its row's TextView, and the check
 * listener reads these tags back to rebuild the labels and the selected sum in checkSum. Tapping
 * the clean button passes the total, each part and its checked state to WaterWaveCleaningActivity.
 * When that returns, the interaction trigger loaded in onCreate is shown; it is destroyed with the
 * activity.
 */
package com.tool.cleaner.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.ad.InteractionTrigger;
import com.tool.cleaner.customview.CheckImageView;
import com.tool.cleaner.util.MathUtil;
import com.tool.cleaner.util.StatusBarUtil;

import java.util.Random;

/**
 * 微信清理
 */
public class WeChatCleanActivity extends BaseBusinessActivity {

  TextView tv_all, gb_number_head;
  TextView tv_gb, tv_face, tv_other, tv_circle;
  TextView tv_oneKey_clean;
  CheckImageView allCheck, gbCheck, faceCheck, circleCheck, otherCheck;
  CheckListener checkListener;
  /**
   * Total picked once in onCreate; kept so the master box can restore it and onKeyClean can pass
   * it on.
   */
  int initAllGB;
  /**
   * Megabytes currently selected; onKeyClean reads 0 as nothing chosen and then sets the cleanAll
   * extra.
   */
  int checkSum = 0;
  private InteractionTrigger interactionTrigger;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryGreen));
    setContentView(R.layout.activity_wecaht_clean);
    // Views must be found before initAllNum writes to them, so this order is required.
    initView();
    // nextInt(1024) yields a value from 0 to 1023 inclusive.
    initAllGB = new Random().nextInt(1024);
    initAllNum(initAllGB);
    interactionTrigger = InteractionTrigger.getInteractionTrigger(this);
    // Loaded up front so it is ready to show in onActivityResult.
    interactionTrigger.load();
  }

  private void initView() {
    gb_number_head = findViewById(R.id.gb_number_head);
    tv_oneKey_clean = findViewById(R.id.tv_oneKey_clean);
    checkListener = new CheckListener();
    allCheck = findViewById(R.id.all_check);
    allCheck.setOnCheckListener(checkListener);
    faceCheck = findViewById(R.id.face_check);
    faceCheck.setOnCheckListener(checkListener);
    gbCheck = findViewById(R.id.gb_check);
    gbCheck.setOnCheckListener(checkListener);
    circleCheck = findViewById(R.id.circle_check);
    circleCheck.setOnCheckListener(checkListener);
    otherCheck = findViewById(R.id.other_check);
    otherCheck.setOnCheckListener(checkListener);

    tv_all = findViewById(R.id.tv_all);
    tv_gb = findViewById(R.id.tv_gb);
    tv_face = findViewById(R.id.tv_face);
    tv_other = findViewById(R.id.tv_other);
    tv_circle = findViewById(R.id.tv_circle);
  }

  private void initAllNum(int initAllGB) {
    // Four parts, read back by index 0 to 3 below.
    int[] partGb = MathUtil.splitInteger(4, initAllGB, false);

    gb_number_head.setText(initAllGB+"");
    tv_oneKey_clean.setText("一键清理" + initAllGB + "M");
    tv_all.setText("已选" + initAllGB + "MB");
    tv_gb.setText("已选" + partGb[0] + "MB");
    // The part is boxed into the tag, and later code reads it back with an (int) cast, so every
    // tag must be set here before any check callback or onKeyClean runs.
    tv_gb.setTag(partGb[0]);
    tv_face.setText("已选" + partGb[1] + "MB");
    tv_face.setTag(partGb[1]);
    tv_other.setText("已选" + partGb[2] + "MB");
    tv_other.setTag(partGb[2]);
    tv_circle.setText("已选" + partGb[3] + "MB");
    tv_circle.setTag(partGb[3]);
  }

  class CheckListener implements CheckImageView.OnCheckListener {
    @Override public void onCheckChange(boolean isCheck, View v) {
      // The master box toggles every row; any other id, including unknown ones through default,
      // recomputes the total from the four row boxes.
      switch (v.getId()) {
        case R.id.all_check:
          checkChangeAll(isCheck);
          break;
        case R.id.gb_check:
        case R.id.face_check:
        case R.id.other_check:
        case R.id.circle_check:
        default:
          checkChangeOther();
          break;
      }
    }

    /**
     * Mirrors the master box onto all four rows. Checked gives prefixed labels and sets checkSum
     * to the stored total. Unchecked drops the prefix, resets checkSum to 0 and shows the
     * smart-clean button text.
     */
    private void checkChangeAll(boolean isCheck) {
      int faceNum = (int) tv_face.getTag();
      int otherNum = (int) tv_other.getTag();
      int gbNum = (int) tv_gb.getTag();
      int circleNum = (int) tv_circle.getTag();
      if (isCheck) {
        tv_all.setText("已选" + initAllGB + "MB");
        tv_face.setText("已选" + faceNum + "MB");
        tv_other.setText("已选" + otherNum + "MB");
        tv_gb.setText("已选" + gbNum + "MB");
        tv_circle.setText("已选" + circleNum + "MB");
        tv_oneKey_clean.setText("一键清理" + initAllGB + "M");
        checkSum = initAllGB;
        gbCheck.check();
        faceCheck.check();
        otherCheck.check();
        circleCheck.check();
      } else {
        tv_all.setText(initAllGB + "MB");
        tv_face.setText(faceNum + "MB");
        tv_other.setText(otherNum + "MB");
        tv_gb.setText(gbNum + "MB");
        tv_circle.setText(circleNum + "MB");
        tv_oneKey_clean.setText("智能型清理");
        checkSum = 0;
        gbCheck.unCheck();
        faceCheck.unCheck();
        otherCheck.unCheck();
        circleCheck.unCheck();
      }
    }

    /**
     * Rebuilds checkSum from scratch on each call by adding the tag value of every checked row.
     * For example, gb 100 and face 50 checked with the rest unchecked gives 150, the labels
     * 已选150MB and 一键清理150M, and a checked master box. A sum of 0 unchecks the master box instead.
     */
    private void checkChangeOther() {
      checkSum = 0;
      int faceNum = (int) tv_face.getTag();
      int otherNum = (int) tv_other.getTag();
      int gbNum = (int) tv_gb.getTag();
      int circleNum = (int) tv_circle.getTag();
      if (gbCheck.isCheck()) {
        tv_gb.setText("已选" + gbNum + "MB");
        checkSum += gbNum;
      } else {
        tv_gb.setText(gbNum + "MB");
      }
      if (faceCheck.isCheck()) {
        tv_face.setText("已选" + faceNum + "MB");
        checkSum += faceNum;
      } else {
        tv_face.setText(faceNum + "MB");
      }
      if (otherCheck.isCheck()) {
        tv_other.setText("已选" + otherNum + "MB");
        checkSum += otherNum;
      } else {
        tv_other.setText(otherNum + "MB");
      }
      if (circleCheck.isCheck()) {
        tv_circle.setText("已选" + circleNum + "MB");
        checkSum += circleNum;
      } else {
        tv_circle.setText(circleNum + "MB");
      }

      if (checkSum == 0) {
        tv_all.setText(initAllGB + "MB");
        tv_oneKey_clean.setText("智能型清理");
        allCheck.unCheck();
      } else {
        tv_all.setText("已选" + checkSum + "MB");
        tv_oneKey_clean.setText("一键清理" + checkSum + "M");
        allCheck.check();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the trigger loaded in onCreate.
    interactionTrigger.destroy();
  }

  /**
   * 开始执行清理动画，将所选的内容传递给波浪动画界面
   */
  public void onKeyClean(View view) {
    Intent intent = new Intent(this, WaterWaveCleaningActivity.class);
    intent.putExtra("all", initAllGB);
    intent.putExtra("gb", (int) tv_gb.getTag());
    intent.putExtra("gbCheck", gbCheck.isCheck());
    intent.putExtra("face", (int) tv_face.getTag());
    intent.putExtra("faceCheck", faceCheck.isCheck());
    intent.putExtra("circle", (int) tv_circle.getTag());
    intent.putExtra("circleCheck", circleCheck.isCheck());
    intent.putExtra("other", (int) tv_other.getTag());
    intent.putExtra("otherCheck", otherCheck.isCheck());

    // With nothing selected, the receiving screen is told to clean everything.
    if (checkSum == 0) {
      intent.putExtra("cleanAll", true);
    }
    // onActivityResult does not check request code 1098; it shows the trigger for any result.
    startActivityForResult(intent, 1098);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    interactionTrigger.show();
  }
}
