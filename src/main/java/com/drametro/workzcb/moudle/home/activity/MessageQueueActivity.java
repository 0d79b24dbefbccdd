/*
 * Lists the user's messages of one type with pull-to-refresh and unread badges. start passes the
 * type, setTitleBar reads it into messageType and sets the title, and fetchMessages queries the
 * server for that type and replaces the adapter's rows and the messages list together. Tapping an
 * unread row marks it read on the server and then refetches the whole list. The adapter field is
 * filled by getAdapter and must exist before initView adds its click listener.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.UserMessage;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MessageQueueActivity extends BaseRefeshAndLoadActivity {

    public static void start(Context context,int type){
        Intent intent=new Intent(context,MessageQueueActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptr_layout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private BaseQuickAdapter<UserMessage, BaseViewHolder> adapter;
    /**
     * Message type sent to the server and used to filter rows. It is 0 until setTitleBar reads the
     * intent; the title and the row binder recognise only 1, 2 and 3.
     */
    private int messageType=0;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts the first fetch. reloadMessages does nothing but call fetchMessages.
        reloadMessages();


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows with sendRead 1, the same rows that show a badge, send a request.
                // messages and the adapter hold the same list, so the position indexes both.
                if(messages.get(position).sendRead==1)
                markAsRead(messages.get(position).mId);
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_queue;
    }

    @Override
    public void initDatas() {



    }

    @Override
    public void loadData() {



    }

    @Override
    protected void setTitleBar(final TitleBarView titleBar) {
        try{
            // messageType is set only once setTitleBar has run, so a fetch before that would ask
            // for type 0. Any value other than 1, 2 or 3 leaves the title untouched.
            messageType= getIntent().getIntExtra("type",0);
            if (messageType==1)titleBar.setTitleMainText("系统消息");
            else  if (getIntent().getIntExtra("type",0)==2)titleBar.setTitleMainText("工厂私信");
            else  if (getIntent().getIntExtra("type",0)==3)titleBar.setTitleMainText("官方推荐");
        }catch (Exception e){

        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        adapter = new BaseQuickAdapter<UserMessage, BaseViewHolder>(R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, UserMessage item) {
                bindMessage(helper, item);
            }

            protected void bindMessage(BaseViewHolder mViewHolder, UserMessage model) {

                // A row whose sendType differs from the screen's type has its layout hidden. The
                // row itself stays in the list; a recycled row is shown again first.
                mViewHolder.setVisible(R.id.layout,true);
                switch (messageType){
                    case 1://消息类型: 1系统消息;2工厂私信;3官方推荐
                        if (model.sendType!=1)
                        mViewHolder.setVisible(R.id.layout,false);
                        break;
                    case 2:
                        if (model.sendType!=2)
                            mViewHolder.setVisible(R.id.layout,false);
                        break;
                    case 3:
                        if (model.sendType!=3)
                            mViewHolder.setVisible(R.id.layout,false);
                        break;
                    default:
                        break;

                }

                BGABadgeTextView time = mViewHolder.getView(R.id.time);
                mViewHolder.setText(R.id.title, model.sendTitle)
                        .setText(R.id.content, model.sendContent)
                        .setText(R.id.time, TimeUtils.getTimeStateNew(model.sendTime+"")+"     ");

                // sendRead 1 marks a message as unread, shown as a badge with a single space as
                // text on the time view. The else branch is needed because a recycled view may
                // still carry an earlier row's badge.
                if (model.sendRead == 1) {
                    time.showTextBadge(" ");


                } else {

                    time.hiddenBadge();

                }

            }
        };


        return adapter;
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageIndex=1;

        // Pull-to-refresh reruns the full query, which takes only messageType and returns every
        // row at once.
        reloadMessages();


    }

    private void reloadMessages() {

        fetchMessages();
    }


    List<UserMessage> messages=null;

    private void fetchMessages() {


        WorkzcbApi.getInstance().queryUserMessage(messageType).compose(this.<List<UserMessage>>bindToLifecycle()).safeSubscribe(new ProgressObserver<List<UserMessage>>() {
            @Override
            public void _onNext(List<UserMessage> messageList) {
                // The spinner is stopped on both success and error, so a failed fetch does not
                // leave it spinning.
                if (ptr_layout.isRefreshing())
                    ptr_layout.refreshComplete();


                messages=messageList;
                adapter.replaceData(messageList);

                // Tells the adapter there is nothing more to load, since the whole list arrives in
                // one response.
                adapter.loadMoreEnd();



            }

            @Override
            public void _onError(String message) {
                if (ptr_layout.isRefreshing())
                    ptr_layout.refreshComplete();

                logMessage(message);

            }
        });

    }

    private void markAsRead(int messageId) {

        // On success the whole list is refetched, so the rows and badges show the server's new
        // read state. On failure the error message is shown as a toast.
        WorkzcbApi.getInstance().readMessage(messageId).compose(this.bindToLifecycle()).safeSubscribe(new ProgressObserver<Object>()
        {
            @Override
            public void _onNext(Object o) {
                logMessage("");

                if (ptr_layout.isRefreshing())
                    ptr_layout.refreshComplete();

                reloadMessages();
            }

            @Override
            public void _onError(String message) {
                showToast(message);
            }
        });

    }


}
