/*
 * Binds the rows of a programme guide grid: each row shows a channel's number, name and round logo
 * next to a horizontal strip that holds one day of programme cells. All shared state sits on the
 * EpgActivity: the channel list, the programmes loaded per channel, the loaded and pending channel
 * id sets, a pool of reusable text views, three cached background states and the common scroll
 * offset. A full bind fills the header, draws the strip and starts a coroutine load for a channel
 * not yet loaded; a bind that carries payloads redraws only the strip. Each strip is cleared and
 * rebuilt on every draw, and then scrolled to the shared offset so that all rows line up.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;
import coil.util.CoilUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.brivetor.player.ui.EpgActivity;
import com.play.player.R;

import java.util.ArrayList;
import java.util.List;

public final class EpgAdapter extends RecyclerView.Adapter {
    
    /**
     * Source of every list, cache, setting and helper this adapter reads; the adapter stores no
     * row data of its own.
     */
    public final EpgActivity activity;
    
    public EpgAdapter(EpgActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getItemCount() {
        return activity.channels.size();
    }
    
    public final void bindRow(ProgramRowHolder holder, int adapterPos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ListItem listItem = (ListItem) activity.channels.get(adapterPos);
        int channelNumber = listItem.number;
        // A positive channel number is shown as is; zero or negative falls back to the one-based
        // row position, so a channel numbered 0 at position 4 shows "5".
        String numberText = String.valueOf((channelNumber > 0 ? Integer.valueOf(channelNumber) : null) != null ? channelNumber : adapterPos + 1);
        holder.numberView.setText(numberText);
        holder.nameView.setText(listItem.itemName);
        
        ImageView logoView = holder.logoView;
        Object tag = logoView.getTag();
        String iconRes = listItem.iconRes;
        // The view's tag remembers which icon was last requested, so a rebind with the same icon
        // does not start a new load or flicker.
        if (!Intrinsics.areEqual(tag, iconRes)) {
            logoView.setTag(iconRes);
            // A blank icon cancels any request still in flight for this view and clears the old
            // image, so a recycled row cannot show another channel's logo.
            if (!StringsKt.isBlank(iconRes)) {
                ImageLoader imageLoader = ThemeColors.getImageLoader(logoView.getContext());
                ImageRequest.Builder request = new ImageRequest.Builder(logoView.getContext());
                request.data(iconRes);
                request.target(logoView);
                // Logos are requested at 192 by 192 pixels and cropped to a circle before the
                // loader puts them into the view.
                request.size(192, 192);
                request.transformations(new CircleCropTransformation());
                imageLoader.enqueue(request.build());
            } else {
                CoilUtils.dispose(logoView);
                logoView.setImageDrawable(null);
            }
        }
        
        renderPrograms(holder, listItem);
        
        // A load starts only for a channel that is not loaded yet and not already pending; add
        // returns false for an id already in the pending set, so rebinding the row during a load
        // does not launch a second one.
        if (!activity.loadedChannels.contains(listItem.itemId) && activity.pendingLoads.add(listItem.itemId)) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadChannelPrograms(activity, listItem, adapterPos, null));
        }
    }
    
    public final void renderPrograms(ProgramRowHolder holder, ListItem listItem) {
        // A null list means the channel's programmes have not arrived yet; an empty or
        // filtered-out list is handled apart further down.
        List<EpgEntry> programs = (List<EpgEntry>) activity.programsByChannel.get(listItem.itemId);
        
        // Remove old cells, returning text cells to the pool while it has room
        FrameLayout container = holder.programsContainer;
        // Children are removed from last to first so removing one never shifts the index of the
        // next. Only TextViews go back to the pool, with listeners cleared and animation stopped
        // so a reused view cannot fire the actions of an old programme; progress bar views and any
        // view past the cap of 160 are simply dropped.
        for (int index = container.getChildCount() - 1; -1 < index; index--) {
            View child = container.getChildAt(index);
            container.removeViewAt(index);
            if (child instanceof TextView) {
                ViewPool pool = activity.recycledViews;
                if (pool.size < 160) {
                    child.setOnClickListener(null);
                    child.setOnLongClickListener(null);
                    child.setOnFocusChangeListener(null);
                    child.animate().cancel();
                    pool.release(child);
                }
            }
        }
        
        // Set width
        android.view.ViewGroup.LayoutParams lp = holder.programsContainer.getLayoutParams();
        // The value from getPixelsPerHour is applied per minute everywhere in this method, so the
        // strip is that factor times the 1440 minutes of a day: a factor of 4 gives 5760 pixels.
        lp.width = (int)(activity.getPixelsPerHour() * 1440);
        holder.programsContainer.setLayoutParams(lp);
        // The scroll view measures its strip by content alone, so the day's width is also the
        // strip's minimum; otherwise rows with few programmes cannot scroll with the header.
        holder.programsContainer.setMinimumWidth(lp.width);
        
        // The loading placeholder is a single 180 dp cell at full row height, since -1 is
        // MATCH_PARENT; prefs is a late-set property, so reading it here and below throws if it
        // was never assigned.
        if (programs == null) {
            PlayerSettings prefs = activity.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            int disabledColor = ThemeColors.getDisabledColor(prefs.getSurfaceColor());
            View loadingView = activity.obtainTextView("A carregar\u2026", disabledColor, 1.0f);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int) activity.dpToPx(180.0f), -1);
            holder.programsContainer.addView(loadingView, flp);
        } else {
            // Times are epoch seconds, so the day ends 86400 seconds after its start. A programme
            // is kept when it overlaps the day at all: one running from 23:00 the day before to
            // 01:00 passes both tests.
            long dayStartLocal = activity.getDayStartEpoch();
            long dayEndLocal = dayStartLocal + 86400;
            List<EpgEntry> filteredPrograms = new ArrayList<>();
            for (EpgEntry entry : programs) {
                if (entry.endTime > dayStartLocal && entry.startTime < dayEndLocal) {
                    filteredPrograms.add(entry);
                }
            }
            
            // Programmes that exist but all fall outside the chosen day get a "no programmes"
            // placeholder of the same size as the loading cell.
            if (filteredPrograms.isEmpty()) {
                PlayerSettings prefs = activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                int disabledColor = ThemeColors.getDisabledColor(prefs.getSurfaceColor());
                View emptyView = activity.obtainTextView("Sem programação", disabledColor, 1.0f);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int) activity.dpToPx(180.0f), -1);
                holder.programsContainer.addView(emptyView, flp);
            } else {
                int padH = (int) activity.dpToPx(9.0f);
                int padV = (int) activity.dpToPx(5.0f);
                
                for (EpgEntry program : filteredPrograms) {
                    // Start offset in pixels is minutes since day start times the scale, with
                    // earlier starts clamped to zero: a programme starting 9000 seconds in is 150
                    // minutes, so at a factor of 4 it begins at x 600.
                    int visStart = (int) ((Math.max(program.startTime, dayStartLocal) - dayStartLocal) / 60.0f * activity.getPixelsPerHour());
                    long adjustedEnd = program.endTime;
                    if (adjustedEnd > dayEndLocal) {
                        adjustedEnd = dayEndLocal;
                    }
                    // The end is clamped to the day's end the same way, and the cell spans start
                    // to end less a gap of dpToPx(3): a 60 minute programme from x 600 at factor 4
                    // ends at 840, giving a width of 240 less that gap before the 44 dp minimum
                    // applies.
                    float widthDp = (adjustedEnd - dayStartLocal) / 60.0f * activity.getPixelsPerHour();
                    int cellW = ((int) widthDp) - visStart - ((int) activity.dpToPx(3.0f));
                    int minW = (int) activity.dpToPx(44.0f);
                    if (cellW < minW) cellW = minW;
                    // A widened cell near the day's end keeps its start and ends at the day's edge: the strip stays one day wide.
                    cellW = Math.max(0, Math.min(cellW, lp.width - visStart - (int) activity.dpToPx(2.0f)));
                    
                    // A past programme counts as recent when AppUtils.isEntryFresh holds for it
                    // and the channel's archiveDays; recent ones keep full opacity and their own
                    // background, while other past ones are drawn at 0.4 alpha.
                    boolean isRecent = program.isPast() && AppUtils.isEntryFresh(program, listItem.archiveDays);
                    
                    // Title and time label, with a bell when a reminder is set
                    String prefix = "";
                    // A bell is prefixed when AppUtils2 reports a reminder for this channel and
                    // start time.
                    if (AppUtils2.hasReminder(activity, listItem.itemId, program.startTime)) {
                        prefix = "🔔 ";
                    }
                    String content = prefix + program.title + "\n" + program.getTimeLabel();
                    
                    // Text color
                    int textColor;
                    if (program.isCurrent()) {
                        PlayerSettings prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        int surfaceColor = prefs.getSurfaceColor();
                        // Live cells pick black or white text from the surface colour's weighted
                        // brightness (0.299 red, 0.587 green, 0.114 blue): a white surface scores
                        // 255 and gets black text, and a surface of 40, 40, 40 scores 40 and gets
                        // white.
                        double luminance = Color.blue(surfaceColor) * 0.114 + (Color.green(surfaceColor) * 0.587 + Color.red(surfaceColor) * 0.299);
                        textColor = luminance > 150.0 ? -16777216 : -1;
                    } else {
                        PlayerSettings prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        textColor = ThemeColors.textColorFor(prefs.getSurfaceColor());
                    }
                    
                    TextView programText = activity.obtainTextView(content, textColor, program.isPast() && !isRecent ? 0.4f : 1.0f);
                    // A live cell gets 5 dp of extra bottom padding, which keeps its text clear of
                    // the progress bar drawn over it below.
                    programText.setPadding(padH, padV, (int) activity.dpToPx(8.0f), padV + (program.isCurrent() ? (int) activity.dpToPx(5.0f) : 0));
                    
                    // Background states
                    boolean isCurrent = program.isCurrent();
                    // Live, recent and other cells each have one background state cached on the
                    // activity, built on first use and shared from then on; newDrawable().mutate()
                    // gives each cell its own drawable, so one cell's focus state does not show on
                    // others.
                    Drawable.ConstantState cachedState;
                    if (isCurrent) {
                        cachedState = activity.liveBackground;
                    } else if (isRecent) {
                        cachedState = activity.focusedBackground;
                    } else {
                        cachedState = activity.normalBackground;
                    }
                    
                    Drawable newBackground;
                    if (cachedState != null) {
                        newBackground = cachedState.newDrawable(activity.getResources()).mutate();
                        Intrinsics.checkNotNullExpressionValue(newBackground, "mutate(...)");
                    } else {
                        PlayerSettings prefs = activity.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        int accentColor = prefs.getAccentColor();
                        PlayerSettings prefs2 = activity.prefs;
                        if (prefs2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        int contrastingAccent = ThemeColors.ensureContrast(accentColor, prefs2.getBackgroundColor());
                        
                        // The normal fill blends the surface with the contrast-adjusted accent at
                        // 0.24 for live and 0.11 for recent cells, and with the surface's
                        // contrasting base at 0.05 for all other cells.
                        int baseColor;
                        if (isCurrent) {
                            PlayerSettings prefs3 = activity.prefs;
                            if (prefs3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            baseColor = EpgActivity.blendColor(0.24f, prefs3.getSurfaceColor(), contrastingAccent);
                        } else if (isRecent) {
                            PlayerSettings prefs3 = activity.prefs;
                            if (prefs3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            baseColor = EpgActivity.blendColor(0.11f, prefs3.getSurfaceColor(), contrastingAccent);
                        } else {
                            PlayerSettings prefs3 = activity.prefs;
                            if (prefs3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            baseColor = EpgActivity.blendColor(0.05f, prefs3.getSurfaceColor(), 
                                ThemeColors.getContrastingBase(prefs3.getSurfaceColor()));
                        }
                        
                        // The focused entry must be added before the empty state set, because
                        // StateListDrawable uses the first entry that matches and an empty set
                        // matches every state.
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        
                        // Focused state
                        int[] focusedStates = new int[]{android.R.attr.state_focused};
                        PlayerSettings prefs4 = activity.prefs;
                        if (prefs4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        int focusedBase = EpgActivity.blendColor(0.32f, prefs4.getSurfaceColor(), 
                            ThemeColors.ensureContrast(prefs4.getAccentColor(), prefs4.getBackgroundColor()));
                        
                        PlayerSettings prefs5 = activity.prefs;
                        if (prefs5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        prefs5.getAccentColor();
                        int focusColor = ThemeColors.contrastingBaseColor(ThemeColors.primaryColor);
                        
                        GradientDrawable focusedDrawable = new GradientDrawable();
                        focusedDrawable.setColor(focusedBase);
                        focusedDrawable.setCornerRadius(activity.dpToPx(16.0f));
                        focusedDrawable.setStroke((int) activity.dpToPx(2), focusColor);
                        stateListDrawable.addState(focusedStates, focusedDrawable);
                        
                        // Normal state
                        int[] emptyStates = new int[0];
                        int normalStroke;
                        // Live and recent cells get an accent-tinted 1 pixel border; all other
                        // cells get the contrasting base colour at alpha 34.
                        if (isRecent || isCurrent) {
                            PlayerSettings prefs6 = activity.prefs;
                            if (prefs6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            normalStroke = EpgActivity.blendColor(0.05f, contrastingAccent, ThemeColors.getContrastingBase(prefs6.getSurfaceColor()));
                        } else {
                            PlayerSettings prefs6 = activity.prefs;
                            if (prefs6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            normalStroke = ThemeColors.withAlpha(ThemeColors.getContrastingBase(prefs6.getSurfaceColor()), 34);
                        }
                        
                        GradientDrawable normalDrawable = new GradientDrawable();
                        normalDrawable.setColor(baseColor);
                        normalDrawable.setCornerRadius(activity.dpToPx(16.0f));
                        normalDrawable.setStroke((int) activity.dpToPx(1), normalStroke);
                        stateListDrawable.addState(emptyStates, normalDrawable);
                        
                        Drawable.ConstantState newConstantState = stateListDrawable.getConstantState();
                        // Without a constant state there is nothing to cache, so the drawable is
                        // used for this cell alone and the next cell of the same kind builds its
                        // own.
                        if (newConstantState == null) {
                            newBackground = stateListDrawable;
                        } else {
                            if (isCurrent) {
                                activity.liveBackground = newConstantState;
                            } else if (isRecent) {
                                activity.focusedBackground = newConstantState;
                            } else {
                                activity.normalBackground = newConstantState;
                            }
                            newBackground = newConstantState.newDrawable(activity.getResources()).mutate();
                            Intrinsics.checkNotNullExpressionValue(newBackground, "mutate(...)");
                        }
                    }
                    
                    programText.setBackground(newBackground);
                    programText.setContentDescription(program.getTimeLabel() + ", " + program.title);
                    
                    // Click handlers
                    programText.setOnClickListener(new ClickHandler(activity, listItem, program, 2));
                    
                    // Long press is offered only off TV and only for programmes that have not
                    // started; milliseconds are divided by 1000 to match the seconds in startTime.
                    if (!activity.isTv() && program.startTime > System.currentTimeMillis() / 1000) {
                        programText.setOnLongClickListener(new LongClickAction(activity, listItem, program, 1));
                    }
                    
                    programText.setOnFocusChangeListener(new ProgramFocusListener(activity, visStart, cellW));
                    
                    // Layout params
                    FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(cellW, -1);
                    cellParams.leftMargin = visStart + (int) activity.dpToPx(2.0f);
                    cellParams.topMargin = (int) activity.dpToPx(5.0f);
                    cellParams.bottomMargin = (int) activity.dpToPx(5.0f);
                    holder.programsContainer.addView(programText, cellParams);
                    
                    // Progress bar for current program
                    if (program.isCurrent() && cellW > (int) activity.dpToPx(60.0f)) {
                        int progressMargin = (int) activity.dpToPx(12.0f);
                        int progressW = cellW - (progressMargin * 2);
                        int progressH = (int) activity.dpToPx(3.0f);
                        if (progressH < 2) progressH = 2;
                        int progressBottom = ((int) activity.dpToPx(5.0f)) + ((int) activity.dpToPx(6.0f));
                        
                        // Track
                        View track = new View(activity);
                        PlayerSettings prefs7 = activity.prefs;
                        if (prefs7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        track.setBackgroundColor(ThemeColors.withAlpha(ThemeColors.getContrastingBase(prefs7.getSurfaceColor()), 51));
                        FrameLayout.LayoutParams trackParams = new FrameLayout.LayoutParams(progressW, progressH, 80);
                        trackParams.leftMargin = visStart + (int) activity.dpToPx(2.0f) + progressMargin;
                        trackParams.bottomMargin = progressBottom;
                        holder.programsContainer.addView(track, trackParams);
                        
                        // Fill
                        int fillW = (int) (program.getProgressPercent() * progressW / 100.0f);
                        int minFillW = (int) activity.dpToPx(2.0f);
                        if (fillW < minFillW) fillW = minFillW;
                        View fill = new View(activity);
                        PlayerSettings prefs8 = activity.prefs;
                        if (prefs8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        int accentColor = prefs8.getAccentColor();
                        PlayerSettings prefs9 = activity.prefs;
                        if (prefs9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        fill.setBackgroundColor(ThemeColors.ensureContrast(accentColor, prefs9.getBackgroundColor()));
                        // The fill keeps the programme's start, end and full track width on its
                        // tag, so code that reads it back can compute a new width without the
                        // programme object.
                        fill.setTag(new TagInfo(program.startTime, program.endTime, progressW));
                        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(fillW, progressH, 80);
                        fillParams.leftMargin = visStart + (int) activity.dpToPx(2.0f) + progressMargin;
                        fillParams.bottomMargin = progressBottom;
                        holder.programsContainer.addView(fill, fillParams);
                    }
                }
            }
        }
        
        // Horizontal scroll sync
        HorizontalScrollView hsv = holder.scrollView;
        int currentScroll = hsv.getScrollX();
        int targetScroll = activity.scrollOffset;
        // Every row scrolls to the offset shared on the activity, so freshly bound rows line up
        // with the ones on screen; scrolling is skipped when the row is already there.
        if (currentScroll != targetScroll) {
            hsv.scrollTo(targetScroll, 0);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((ProgramRowHolder) holder, position);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ProgramRowHolder programRowHolder = (ProgramRowHolder) holder;
        Intrinsics.checkNotNullParameter(programRowHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full bind, with header, logo and possible load; any
        // payload redraws only the strip and never starts a load.
        if (payloads.isEmpty()) {
            bindRow(programRowHolder, position);
        } else {
            ListItem listItem = (ListItem) activity.channels.get(position);
            renderPrograms(programRowHolder, listItem);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TV and other devices inflate different row layouts; both must provide the views
        // ProgramRowHolder looks up.
        int layoutRes = activity.isTv() ? R.layout.item_epg_grid_row_tv : R.layout.item_epg_grid_row;
        View itemView = inflater.inflate(layoutRes, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        ProgramRowHolder holder = new ProgramRowHolder(itemView);
        PlayerSettings prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        int accentColor = prefs.getAccentColor();
        PlayerSettings prefs2 = activity.prefs;
        if (prefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Each row's background is a selector built from the accent and surface colours, so focus
        // and press show on the whole row.
        StateListDrawable stateListDrawable = ThemeColors.createSelectorDrawable(activity, accentColor, prefs2.getSurfaceColor());
        View rowView = holder.rowView;
        rowView.setBackground(stateListDrawable);
        
        RowScrollListener scrollListener = new RowScrollListener(activity, 1);
        // Each row's scroll view reports its scrolling through RowScrollListener, which gets the
        // activity along with the value 1.
        holder.scrollView.setOnScrollChangeListener(scrollListener);
        rowView.setOnClickListener(new ActionClickListener(holder, activity, 3));
        
        return holder;
    }
}
