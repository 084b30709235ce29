package app.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ahgd.mi.R;
import com.talmetec.AnalyticsReporter;

import sdk.common.util.text.codec.StringDecoder;
import sdk.common.util.text.codec.StringDecoder2;
import app.assets.crypto.PrefsStore;

public class AdDialog extends Dialog {
    public AdDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * 初始化Dialog视图
     */
    public void initView() {
        //加载布局
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fsq, null);
        //初始化并绑定控件
        rootView.findViewById(R.id.jg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.putBoolean2(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 243),true);
                AnalyticsReporter.trackEvent(StringDecoder.decode(new byte[]{}, 126));
                dismiss();
            }
        });


        //不可取消
        setCancelable(false);
        //点击窗口外部不能取消
        setCanceledOnTouchOutside(false);
        //设置布局
        setContentView(rootView);
    }


}
