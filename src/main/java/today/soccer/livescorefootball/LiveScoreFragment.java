/*
 * Shows a live score web page in a WebView with JavaScript enabled. A non-cancelable progress
 * dialog stays up while the page loads and closes when progress reaches 100. The back key steps
 * back through the page history before it leaves the fragment.
 */
package today.soccer.livescorefootball;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import today.soccer.live.sports.score.football.R;

public class LiveScoreFragment extends Fragment {
    WebView webView;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_score, container, false);
        // Webview.
        webView = (WebView) view.findViewById(R.id.webView);
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressDialog.setMessage("Please Wait....");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // Progress is reported from 0 to 100. Only the final 100 dismisses the dialog; any
                // smaller value keeps it shown.
                if (newProgress == 100) {
                    progressDialog.cancel();
                } else {
                    progressDialog.show();
                }
            }

        });

        webView.loadUrl("http://scores.example/football");
        // The back key goes back in the web view history while it can
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, since a key press also
                // delivers an ACTION_DOWN event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    goBack();
                    return true;
                }
                // Returning false when there is no history lets the back press reach the activity
                // as usual.
                return false;
            }
        });

        return view;
    }

    // To go back in the history of the webview....
    private void goBack() {
        webView.goBack();
    }

}
