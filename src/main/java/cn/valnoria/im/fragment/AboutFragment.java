/*
 * Shows the about screen. It inflates the layout, binds the annotated views and click handler with
 * xUtils, and fills in the title, app name and version. Each tapped entry is sent either to
 * another activity or, for the update check, back to the hosting activity.
 */
package cn.valnoria.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.view.AnswerActivity;
import cn.valnoria.im.view.FeedBackActivity;
import cn.valnoria.im.view.MainActivity;
import cn.valnoria.im.view.ReleaseNotesActivity;
import cn.valnoria.im.view.WebViewActivity;

import lds.cn.chatcore.common.AppUtilsHelper;
import lds.cn.chatcore.common.CacheHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutFragment extends Fragment {

    private View view;
    /**
     * Set from getActivity() with a cast, so the fragment must be hosted by MainActivity. Any
     * other host makes onCreateView throw ClassCastException.
     */
    private MainActivity mActivity;

    @ViewInject(R.id.app_name)
    TextView app_name;
    @ViewInject(R.id.version)
    TextView version;
    @ViewInject(R.id.top_title_tv)
    TextView top_title_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_about, null);
        // Binds the @ViewInject fields and registers onClick for the @Event ids. It must run
        // before init(), which writes to those fields and would otherwise hit null TextViews.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void init() {
        top_title_tv.setText("关于");
        // Passing null for all four positions removes every compound drawable from the title view,
        // leaving only its text.
        top_title_tv.setCompoundDrawables(null, null, null, null);

        app_name.setText("环境随身带");
        // Builds the label by putting the "Version " prefix before the name that
        // AppUtilsHelper.getVersionName returns for the current activity.
        version.setText("Version " + AppUtilsHelper.getVersionName(getActivity()));
    }


    /**
     * xUtils calls this private method through the annotation. An id must appear in this list as
     * well as in the switch, or its case never runs.
     */
    @Event(value = {R.id.check_version,R.id.feedback,R.id.release_notes,R.id.tvPrivate,R.id.tvService,R.id.answer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback: {
                //反馈和建议
                Intent feedback = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feedback);
                break;
            }
            case R.id.answer: {
                Intent feedback = new Intent(getActivity(), AnswerActivity.class);
                startActivity(feedback);
                break;
            }
            case R.id.release_notes: {
                //查阅当前版本的重要信息
                Intent releaseNotes = new Intent(getActivity(), ReleaseNotesActivity.class);
                startActivity(releaseNotes);
                break;
            }
            case R.id.check_version: {
                //手动检查更新
                CacheHelper.setAboutUpdate(true);
                mActivity.checkVersion();
                break;
            }
            case R.id.tvPrivate:{
                // Both legal pages open in WebViewActivity, which receives the page address in the
                // "url" extra.
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url","http://203.0.113.10:8777/hbdc/components/sddc/open/privacy.html");
                startActivity(intent);
                break;
            }
            case R.id.tvService:{
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url","http://203.0.113.10:8777/hbdc/components/sddc/open/serviceAgreement.html");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
