/*
 * Builds an agreement line for a TextView: a grey seven-character prefix followed by every
 * protocol title from the list, with each title made tappable so it opens LinkActivity with that
 * entry's URL. The constructor only stores the context, the list and the target view; nothing
 * appears until init() runs. init() builds a SpannableStringBuilder, places a span on each title
 * by adding up the lengths of the titles before it, and then installs the text with link-style
 * touch handling. AgreementClick is the span for one title; it recolours its text and starts the
 * page through the outer class's context.
 */
package cn.com.SyvaRo.yooShopMall.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import cn.com.SyvaRo.yooShopMall.app.beans.ProtocolQueryBean;

import java.util.ArrayList;

public class MyProtocols {

    /**
     * Used both to read the transparent colour resource and to start LinkActivity from each span's
     * click.
     */
    private Context context;
    /**
     * Order matters: the titles are appended in list order, and each span's offsets are sums of
     * the titles before it, so the list must not change between appending and span placement.
     */
    private ArrayList<ProtocolQueryBean.ProtocolQueryModel> list;
    private TextView textView;

    /**
     * Only stores references; call init() afterwards to render the text.
     */
    public MyProtocols(Context context, ArrayList<ProtocolQueryBean.ProtocolQueryModel> list,TextView textView) {
        this.context = context;
        this.list = list;
        this.textView = textView;
    }

    /**
     * Replaces the view's text, size and movement method each time it is called; with an empty
     * list only the grey prefix is shown and nothing is clickable.
     */
    public void init() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // This prefix is 7 characters long, which is why every span offset below starts at 7.
        spannableString.append("我已阅读并同意");
        for (int i = 0; i <list.size(); i++) {
            spannableString.append(list.get(i).getTitle());
        }
        // Greys only the prefix range [0, 7); the titles keep their colour from the AgreementClick
        // spans.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        switch (list.size()){
            case 0:
                break;
            case 1:
                // Span ranges are half-open: for a first title of length 4, the clickable range is
                // [7, 11).
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The second span starts where the first ends; with titles of lengths 4 and 6 the
                // ranges are [7, 11) and [11, 17).
                spannableString.setSpan(new AgreementClick(list.get(1).getArtUrl()), 7 + list.get(0).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(1).getArtUrl()), 7 + list.get(0).getTitle().length(), 7 + list.get(0).getTitle().length()+ list.get(1).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(2).getArtUrl()), 7 + list.get(0).getTitle().length()+ list.get(1).getTitle().length(), 7 + list.get(0).getTitle().length()+ list.get(1).getTitle().length()+list.get(2).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 4:
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(1).getArtUrl()), 7 + list.get(0).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(2).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(3).getArtUrl()),  7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 5:
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(1).getArtUrl()), 7 + list.get(0).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(2).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(3).getArtUrl()),  7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(4).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length()+list.get(4).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            // Lists with more than five entries land here: the first six titles as below, every
            // later one in the loop after them.
            default:
                spannableString.setSpan(new AgreementClick(list.get(0).getArtUrl()), 7, 7 + list.get(0).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(1).getArtUrl()), 7 + list.get(0).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(2).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(3).getArtUrl()),  7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(4).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length()+list.get(4).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AgreementClick(list.get(5).getArtUrl()), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length()+list.get(4).getTitle().length(), 7 + list.get(0).getTitle().length()+list.get(1).getTitle().length()+list.get(2).getTitle().length()+list.get(3).getTitle().length()+list.get(4).getTitle().length()+list.get(5).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Running offset of the current title, starting right after the prefix.
                int start = 7;
                // start moves past each title, including the first six, so that by i = 6 it equals
                // 7 plus the combined length of titles 0–5, the end of the last span set above.
                for (int i = 0; i < list.size(); start += list.get(i++).getTitle().length()) {
                    // Titles 0–5 already have spans from the lines above, so only index 6 onward
                    // is added here.
                    if (i >= 6) {
                        spannableString.setSpan(new AgreementClick(list.get(i).getArtUrl()), start, start + list.get(i).getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                break;
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured background from flashing over a title while it
        // is pressed.
        textView.setHighlightColor(ResourcesCompat.getColor(context.getResources(), android.R.color.transparent, null));
        textView.setText(spannableString);
        // The single-argument setTextSize interprets 12 in scaled pixels (sp).
        textView.setTextSize(12);
    }

    /**
     * Declared as an inner, non-static class so onClick can use the outer class's context to start
     * the activity.
     */
    class AgreementClick extends ClickableSpan {

        /**
         * URL for one title, taken from getArtUrl() and passed unchanged to LinkActivity.
         */
        private String link;

        public AgreementClick(String link) {
            this.link = link;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The base call applies the default link colour and underline; the two lines after it
            // replace both, so titles appear in a fixed colour without underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#395473"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The target page reads the address from the "url" extra, so that key must match what
            // LinkActivity expects.
            Intent intent = new Intent(context, LinkActivity.class);
            intent.putExtra("url", link);
            context.startActivity(intent);
        }
    }
}
