/*
 * Screen where the user types a feedback message of up to 200 characters and sends it. A text
 * watcher keeps a live character counter and shows the commit button only while the trimmed text
 * is non-blank. Tapping that button sends the trimmed text through WorkzcbApi.feedBack and, on a
 * response, shows a toast and closes the screen. The views it uses are filled in by
 * FeedBackActivity_ViewBinding.
 */
package com.drametro.workzcb.moudle.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.util.EmojiInputFilter;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusTextView;

public class FeedBackActivity extends BaseActivty {


    @BindView(R.id.et_feed_back)
    EditText etFeedBack;
    @BindView(R.id.tv_hint_count)
    TextView tvHintCount;
    @BindView(R.id.tv_feed_back_commit)
    RadiusTextView tvFeedBackCommit;

    /**
     * Launches the screen with no extras; the screen needs no input data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void setTitleBar(TitleBarView baseTitleView) {
        baseTitleView.setTitleMainText("反馈意见");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The 200 cap in the LengthFilter and the "/200" in the counter text are separate literals
        // and must change together.
        etFeedBack.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(200)});
        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw length including spaces, while visibility below uses trimmed text:
                // for two spaces the counter reads 2/200 but the button is hidden.
                int count = etFeedBack.getText().toString().length();
                tvHintCount.setText(count + "/200");
                if (!TextUtils.isEmpty(etFeedBack.getText().toString().trim())) {
                    tvFeedBackCommit.setVisibility(View.VISIBLE);
                } else {
                    tvFeedBackCommit.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tv_feed_back_commit)
    public void onViewClicked() {
        // Sends the trimmed text; bindToLifecycle ties the request to this screen's lifecycle, and
        // finish runs only from the success callback.
        WorkzcbApi.getInstance().feedBack(etFeedBack.getText().toString().trim())
                .compose(this.<String>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<String>() {
                    @Override
                    public void _onNext(String result) {
                        showToast("反馈成功");
                        finish();

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });

    }
}
