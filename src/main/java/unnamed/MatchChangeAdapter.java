/*
 * Turns a list of FootballMatch entries into one event card per row and owns the context that
 * ChangeUrlClickSpan uses to open links. clear and addMatches change the stored list and call
 * notifyDataSetChanged, so the list view asks again for getCount and getView. getView reads each
 * match's MatchChange to choose colours, icons and texts, and sizes the score column from the
 * width given at construction. Links in a match's explain HTML are rebound to ChangeUrlClickSpan
 * objects that point back to this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevia.live.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds a two-part card for each FootballMatch: a top bar with the event, and a bar with the teams
 * and score. A fresh view tree is built on every call, and convertView is never reused.
 */
public class MatchChangeAdapter extends BaseAdapter
{
    /**
     * The caller's list is stored as is, so clear and addMatches change that same list, which must
     * support clear and addAll.
     */
    private List matches;
    /**
     * Package-visible so ChangeUrlClickSpan can start WebActivity with it.
     */
    Context context;
    /**
     * One formatter serves every row; it shows 24-hour time in the default time zone.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Passed straight to addView as a width, so it is in pixels.
     */
    private int totalWidth;

    public MatchChangeAdapter(Context context, List matches, int width)
    {
        super();
        this.matches = matches;
        this.context = context;
        this.totalWidth = width;
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    /**
     * Used for the keys "goal", "RedCardT" and "Card" below.
     */
    public String translate(String text)
    {
        return LocalizedStrings.localize(text);
    }

    public void clear()
    {
        matches.clear();
        notifyDataSetChanged();
    }

    public void addMatches(List list)
    {
        matches.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return matches.size();
    }

    public Object getItem(int position)
    {
        return matches.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The match is set as the frame's tag so the row's data can be read back from the returned
        // view.
        FootballMatch matchInfo = (FootballMatch)matches.get(position);
        LinearLayout frame = new LinearLayout(context);
        frame.setBackgroundColor(Color.rgb(82, 117, 66));
        frame.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contents = new LinearLayout(context);
        contents.setBackgroundResource(R.drawable.white_box);
        contents.setOrientation(LinearLayout.VERTICAL);
        frame.setTag(matchInfo);
        frame.addView(contents);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setPadding(5, 2, 5, 2);
        // Read throughout the card, so every match needs a non-null change.
        MatchChange change = matchInfo.change;

        TextView scoreView = new TextView(context);
        scoreView.setText("(" + change.score + ")");
        scoreView.setTextColor(Color.BLUE);
        scoreView.setTextSize(16F);
        topBar.addView(scoreView);

        TextView statusView = new TextView(context);
        // lcolor must be a string that Color.parseColor accepts, such as "#RRGGBB", or this
        // call throws.
        statusView.setBackgroundColor(Color.parseColor(matchInfo.lcolor));
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(matchInfo.ltrName);

        topBar.addView(statusView);

        ImageView icon = new ImageView(context);
        TextView eventText = new TextView(context);
        eventText.setTextSize(16F);
        // Status 1 is a goal and 2 a red card; any other value still adds the icon and the event
        // text, but both stay empty.
        if (change.status == 1)
        {
            eventText.setTextColor(Color.rgb(0, 100, 0));
            eventText.setText("-" + translate("goal"));
            icon.setImageResource(R.drawable.goal);
        } else
        if (change.status == 2)
        {
            eventText.setTextColor(Color.rgb(200, 0, 0));
            eventText.setText("-" + translate("RedCardT"));
            icon.setImageResource(R.drawable.redcard);
        }
        topBar.addView(icon);
        topBar.addView(eventText);
        // The Date constructor reads timestamp as milliseconds since the epoch, shown as, for
        // example, "-14:05".
        Date date = new Date(change.timestamp);
        TextView timeView = new TextView(context);
        timeView.setText("-" + timeFormat.format(date));
        timeView.setSingleLine(true);
        topBar.addView(timeView);

        // Red cards add "Card" and a home:away count pair; a count that is null or the text "null"
        // shows as "0".
        if (change.status == 2)
        {
            TextView txtView2 = new TextView(context);
            txtView2.setText(translate("Card"));
            txtView2.setTextColor(Color.BLACK);
            txtView2.setSingleLine(true);
            topBar.addView(txtView2);
            TextView txtHomeRedCard = new TextView(context);
            txtHomeRedCard.setTextColor(Color.WHITE);
            txtHomeRedCard.setBackgroundColor(Color.RED);
            txtHomeRedCard.setText(change.homeRedCards==null || change.homeRedCards.equals("null") ? "0" : change.homeRedCards);
            txtHomeRedCard.setSingleLine(true);
            topBar.addView(txtHomeRedCard);
            TextView txtSplit = new TextView(context);
            txtSplit.setText(":");
            txtSplit.setSingleLine(true);
            topBar.addView(txtSplit);
            TextView txtAwayRedCard = new TextView(context);
            txtAwayRedCard.setTextColor(Color.WHITE);
            txtAwayRedCard.setBackgroundColor(Color.RED);
            txtAwayRedCard.setText(change.awayRedCards==null || change.awayRedCards.equals("null") ? "0" : change.awayRedCards);
            txtAwayRedCard.setSingleLine(true);
            topBar.addView(txtAwayRedCard);
        }
        LinearLayout contentBar = new LinearLayout(context);
        // The cast truncates; with totalWidth 1000, the score column gets 150 and each name 425.
        // The away name then takes the layout's default wrap-content params rather than nameWidth.
        int scoreWidth = (int)((double)totalWidth * 0.14999999999999999D);
        int nameWidth = (totalWidth - scoreWidth) / 2;
        String homeColor = "#FFFFFF";
        String awayColor = "#FFFFFF";
        int homeTextColor = Color.BLACK;
        int awayTextColor = Color.BLACK;
        // A side flagged as changed turns red in both its team name and its score digit.
        if (change.homeChanged == 1)
        {
            homeTextColor = Color.RED;
            homeColor = "#FF0000";
        }
        if (change.awayChanged == 1)
        {
            awayTextColor = Color.RED;
            awayColor = "#FF0000";
        }

        TextView homeTeamNameView = new TextView(context);
        homeTeamNameView.setTextSize(16F);
        homeTeamNameView.setSingleLine(true);
        homeTeamNameView.setText(matchInfo.t1TrName + matchInfo.t1Position);
        homeTeamNameView.setTextColor(homeTextColor);
        homeTeamNameView.setGravity(Gravity.RIGHT);
        contentBar.addView(homeTeamNameView, nameWidth, LayoutParams.WRAP_CONTENT);
        LinearLayout scoreBar = new LinearLayout(context);
        scoreBar.setBackgroundResource(R.drawable.bf);
        scoreBar.setGravity(Gravity.CENTER);
        // With home changed, 2:1 becomes "[<font color='#FF0000'>2</font>:<font
        // color='#FFFFFF'>1</font>]", drawn on the bf background.
        String infoText = "[";
        infoText += "<font color='" + homeColor + "'>" + change.homeScore + "</font>";
        infoText += ":";
        infoText += "<font color='" + awayColor + "'>" + change.awayScore + "</font>";
        infoText += "]";
        TextView scoreInfoView = new TextView(context);
        scoreInfoView.setText(Html.fromHtml(infoText));
        scoreInfoView.setTextSize(18F);
        scoreBar.addView(scoreInfoView);
        contentBar.addView(scoreBar, scoreWidth, LayoutParams.WRAP_CONTENT);
        TextView awayTeamNameView = new TextView(context);
        awayTeamNameView.setText(matchInfo.t2TrName + matchInfo.t2Position);
        awayTeamNameView.setSingleLine(true);
        awayTeamNameView.setTextSize(16F);
        awayTeamNameView.setTextColor(awayTextColor);
        awayTeamNameView.setGravity(Gravity.LEFT);
        contentBar.addView(awayTeamNameView);
        // Child order is top bar, separator line, team bar, then the optional footer, so
        // contentBar is added only after the line.
        contents.addView(topBar);

        View line = new LinearLayout(context);
        line.setBackgroundResource(R.drawable.line);
        contents.addView(line, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contents.addView(contentBar);

        // explain takes priority over tv. Text that is only whitespace counts as absent,
        // and then no footer is added.
        if(matchInfo.explain != null && matchInfo.explain.trim().length() > 0){
            LinearLayout infoBar = new LinearLayout(context);
            infoBar.setBackgroundResource(R.drawable.info_footer);
            contents.addView(infoBar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            infoBar.setPadding(5, 2, 5, 2);

            TextView urlView = new TextView(context);
            // The movement method is what routes taps inside the text to the spans' onClick.
            urlView.setMovementMethod(LinkMovementMethod.getInstance());
            urlView.setText(Html.fromHtml(matchInfo.explain));
            urlView.setTextSize(16);
            urlView.setTextColor(Color.BLUE);
            infoBar.addView(urlView);

            // Replace the link spans with ones that open the link in WebActivity
            CharSequence text = urlView.getText();
            // The spans are swapped only when the stored text is Spannable; otherwise the links
            // keep their original spans.
            if(text instanceof Spannable){
                int end = text.length();
                Spannable sp = (Spannable) urlView
                .getText();
                URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
                // clearSpans drops every span of the copy, styling included, so afterwards only
                // the link ranges carry spans.
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.clearSpans();
                for (URLSpan span:spans) {
                    // Each new span covers exactly the range of the URLSpan it replaces and keeps
                    // that span's link.
                    ssb.setSpan(new ChangeUrlClickSpan(MatchChangeAdapter.this, span.getURL()), sp.getSpanStart(span), sp.getSpanEnd(span),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                urlView.setText(ssb);
            }
        }else if(matchInfo.tv != null && matchInfo.tv.trim().length() > 0){
            LinearLayout infoBar = new LinearLayout(context);
            infoBar.setBackgroundResource(R.drawable.info_footer);
            contents.addView(infoBar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            infoBar.setPadding(5, 2, 5, 2);
            TextView infoView = new TextView(context);
            infoView.setText(matchInfo.tv);
            infoView.setTextSize(16);
            infoView.setTextColor(Color.BLUE);
            infoBar.addView(infoView);
        }


        // A new tree is returned every time, so this adapter's views are never recycled.
        return frame;
    }
}
