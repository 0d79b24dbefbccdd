/*
 * Lets the user pick complaint options for a post or comment and submit them. start packs the two
 * ids into the intent, initDatas reads them back and listens for tag selection, loadData fetches
 * the option list and fills the tag layout, and the submit button sends the chosen options' ids.
 * The options list and the selected-positions set link these steps: positions reported by the tag
 * layout index into the same list the adapter was built from.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.flowlayout.FlowLayout;
import com.drametro.workzcb.widget.flowlayout.TagAdapter;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import io.reactivex.Flowable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComplainActivity extends BaseActivty {

    /**
     * Passes both ids as string extras under the keys "postId" and "commentId", which initDatas
     * reads back.
     */
    public static void start(Context context, String postId, String commentId){
        Intent intent=new Intent(context,ComplainActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("commentId",commentId);
        context.startActivity(intent);
    }

    @BindView(R.id.id_choose_label)
    TagFlowLayout idChooseLabel;
    @BindView(R.id.tv_complain)
    RadiusTextView tv_complain;

    private String postId="";
    private String commentId="";

    /**
     * Comma-joined option ids built on each submit tap; it is reset to empty before each build so
     * a second tap does not append to the first.
     */
    String selectedIds="";


    @Override
    public void initView(Bundle savedInstanceState) {
        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, only a prompt toast is shown and no request goes out.
                if (selectedPositions.isEmpty()){
                    showToast("请选择投诉选项");
                }else {
                    selectedIds="";
                    // at most the first three selected options are submitted, joined by commas
                    Flowable.fromIterable(selectedPositions).take(3).subscribe(position -> {
                        logMessage(position.toString());
                        // For selected positions 0 and 2 whose options have ids 7 and 9, this
                        // builds "7,9,"; the substring below drops the final comma and sends
                        // "7,9".
                        selectedIds +=options.get(position).id+",";
                    });
                    // bindToLifecycle ends the request's subscription with the activity's
                    // lifecycle; on success the screen shows a toast and closes.
                    WorkzcbApi.getInstance().reportComplain(postId,commentId,selectedIds.substring(0,selectedIds.length()-1)).compose(ComplainActivity.this.<String>bindToLifecycle()).safeSubscribe(new ProgressObserver<String>() {
                        @Override
                        public void _onNext(String msg) {

                            showToast("提交成功");
                            finish();
                        }

                        @Override
                        public void _onError(String message) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return  R.layout.activity_complain;
    }

    @Override
    protected void setTitleBar(final TitleBarView titleBar) {
        titleBar.setTitleMainText("投诉");
    }

    @Override
    public void initDatas() {

        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults.
        postId=getIntent().getStringExtra("postId");
        commentId=getIntent().getStringExtra("commentId");

        idChooseLabel.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The set from the tag layout replaces the initial empty HashSet; the submit
                // handler reads whichever set is current when tapped.
                selectedPositions=selectPosSet;

            }
        });
    }

    TagAdapter<SelectOptionsEntity> tagAdapter;


    @Override
    public void loadData() {


        // Fetches the selectable options. The list is stored in options before the adapter is
        // built, so submit can map a tag position back to its option id.
        WorkzcbApi.getInstance().selectOptions("5").compose(ComplainActivity.this.<List<SelectOptionsEntity>>bindToLifecycle()).safeSubscribe(new ProgressObserver<List<SelectOptionsEntity>>() {
            @Override
            public void _onNext(List<SelectOptionsEntity> optionList) {

                options=optionList;

                tagAdapter = new TagAdapter<SelectOptionsEntity>(optionList) {

                    @Override
                    public View getView(FlowLayout parent, int position, SelectOptionsEntity data) {
                        // Each tag is a new TextView inflated from item_choose_lable_text and
                        // labeled with the option's text.
                        TextView tv = (TextView) View.inflate(mActivity, R.layout.item_choose_lable_text, null);
                        tv.setText(data.text);
                        return tv;
                    }
                };


                idChooseLabel.setAdapter(tagAdapter);
            }

            @Override
            public void _onError(String message) {

            }
        });




    }



    List<SelectOptionsEntity> options;

    Set<Integer> selectedPositions=new HashSet<>();
}
