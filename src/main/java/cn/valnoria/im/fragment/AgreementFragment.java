/*
 * Shows the consent text and reports the user's choice to whoever supplied a ClickInter. The text
 * is a fixed string in which two bracketed titles are colored and made tappable by spans at fixed
 * character offsets. Tapping a title opens WebViewActivity with the matching page address. The
 * cancel and confirm controls only forward to ClickInter, and if none was set, their taps do
 * nothing.
 */
package cn.valnoria.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.view.WebViewActivity;

public class AgreementFragment extends Fragment {

    /**
     * The span offsets in onViewCreated count characters of this string. Any edit before or inside
     * the second title moves the titles away from their colored, clickable ranges.
     */
    private static final String AGREEMENT_TEXT="为了给您提供更优质的服务，空气质量发布将会使用您的个人信息，请在使用前查看并同意" +
            "《隐私政策》与《服务协议》，若选择不同意，将无法使用我们的产品与服务。\n" +
            "您无需注册账户即可使用空气质量发布的基本信息服务功能。\n" +
            "我们将自行通过第三方收集您在使用本服务时的手机设备信息和个人行为信息，进行必要的业务运营与评估，客户支持，以及为您提供个性化的信息展示服务。您可在《隐私政策》中全面了解个人信息收集、使用和共享等情况。";
    /**
     * Lives only in this instance and is not saved in arguments or state. An instance created
     * without newInstance or setClickInter keeps it null.
     */
    private ClickInter clickInter;

    public void setClickInter(ClickInter clickInter) {
        this.clickInter = clickInter;
    }

    public static AgreementFragment newInstance(ClickInter clickInter) {
        AgreementFragment fragment = new AgreementFragment();
        fragment.setClickInter(clickInter);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent=view.findViewById(R.id.tvContent);
        TextView tvCancel=view.findViewById(R.id.tvCancel);
        Button tvConfirm=view.findViewById(R.id.tvConfirm);
        SpannableString agreement = new SpannableString(AGREEMENT_TEXT);
        // 47..53 is 《服务协议》, 40..46 is 《隐私政策》
        agreement.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.default_color_top_bar_bg)), 47,53,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive, so 47..53 covers indices 47 through 52: six characters from the
        // opening bracket to the closing one.
        agreement.setSpan(new Clickable("http://203.0.113.10:8777/hbdc/components/sddc/open/serviceAgreement.html"), 47,53, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.default_color_top_bar_bg)), 40,46,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new Clickable("http://203.0.113.10:8777/hbdc/components/sddc/open/privacy.html"), 40,46, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod sends touches on the text to the ClickableSpan instances. Without it
        // the titles would be colored but taps would do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(agreement);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInter != null) clickInter.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInter != null) clickInter.confirm();
            }
        });
    }

    public interface ClickInter {
        void cancel();

        void confirm();
    }

    /**
     * Each instance is tied to a single page address. ClickableSpan.onClick(View) has the same
     * signature as View.OnClickListener.onClick, so this one method serves both.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final String url;

        public Clickable(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            ((TextView)v).setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Makes the highlight drawn over a tapped span transparent. The cast holds because
            // these spans are only attached to tvContent, a TextView.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {//去掉下划线
            // Called when the span text is drawn. Turning the underline off leaves color as the
            // only mark of a link.
            ds.setUnderlineText(false);
        }

    }
}
