/*
 * Queues item transitions in the pending lists, tracks grouped and running work in the other list
 * fields, and tears that work down either for one holder at a time or for everything at once. a
 * and animateMoveImpl record a change or a move, and they pre-offset views so each view is still
 * drawn at its old spot. prepareForAnimation must run on a holder before its view is offset,
 * because through e it ends anything still queued or running for that holder. e ends one holder's
 * work and f ends all work; both then consult g, which reports whether any list still holds work.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class PendingItemAnimator extends androidx.recyclerview.widget.d {
    /**
     * Shared by every instance and filled lazily by prepareForAnimation from a new ValueAnimator's
     * interpolator.
     */
    public static TimeInterpolator sDefaultInterpolator;
    public boolean pendingFlag;
    /**
     * The four pending lists hold work that is recorded but not yet grouped: holders for removals
     * and additions, MoveInfo for moves and ChangeInfo for changes. a and animateMoveImpl append
     * to the last two.
     */
    public ArrayList pendingRemovals = new ArrayList();
    public ArrayList pendingAdditions = new ArrayList();
    public ArrayList pendingMoves = new ArrayList();
    public ArrayList pendingChanges = new ArrayList();
    /**
     * These three hold groups, each an ArrayList of addition holders, MoveInfo or ChangeInfo; e
     * and f walk them and drop a group once it is empty.
     */
    public ArrayList additionsList = new ArrayList();
    public ArrayList movesList = new ArrayList();
    public ArrayList changesList = new ArrayList();
    /**
     * The four running lists hold holders; e removes them one by one, and f cancels their view
     * animations through cancelAll.
     */
    public ArrayList addAnimations = new ArrayList();
    public ArrayList moveAnimations = new ArrayList();
    public ArrayList removeAnimations = new ArrayList();
    public ArrayList changeAnimations = new ArrayList();

    /**
     * Cancels the view animation of each holder in the list, starting from the last, without
     * removing any entry from the list.
     */
    public static void cancelAll(ArrayList animations) {
        for (int index = animations.size() - 1; index >= 0; index--) {
            ((androidx.recyclerview.widget.g) animations.get(index)).itemView.animate().cancel();
        }
    }

    /**
     * Records a change between two holders, or a move when both are the same holder. When
     * newHolder.shouldIgnore() holds, the target is the old position, so the distance is zero.
     * Returns true whenever a ChangeInfo is queued.
     */
    @Override
    public final boolean a(androidx.recyclerview.widget.g oldHolder, androidx.recyclerview.widget.g newHolder, PositionInfo preInfo, PositionInfo postInfo) {
        int toX;
        int toY;
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        if (newHolder.shouldIgnore()) {
            toX = preInfo.left;
            toY = preInfo.top;
        } else {
            toX = postInfo.left;
            toY = postInfo.top;
        }
        if (oldHolder == newHolder) {
            return animateMoveImpl(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's translation and alpha are read before prepareForAnimation, because that
        // call runs e, which may reset them to 0 and 1. They are then put back so the old view
        // keeps its current look.
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        prepareForAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        prepareForAnimation(newHolder);
        // Offsets the new view back onto the old spot, less the old view's translation, with the
        // sum truncated to int: fromX 0, toX 100 and translationX 10 give -90.
        newHolder.itemView.setTranslationX(-((int) ((toX - fromX) - translationX)));
        newHolder.itemView.setTranslationY(-((int) ((toY - fromY) - translationY)));
        // The new view starts fully transparent.
        newHolder.itemView.setAlpha(0.0f);
        ArrayList changes = this.pendingChanges;
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        changes.add(changeInfo);
        return true;
    }

    /**
     * Queues a move from the view's visible position to (toX, toY) and returns whether a move was
     * queued.
     */
    public final boolean animateMoveImpl(androidx.recyclerview.widget.g holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The start includes the current translation, truncated to int: fromX 50 with translation
        // 5.7 gives startX 55. It is read before prepareForAnimation, which may reset the
        // translation.
        int startX = fromX + ((int) holder.itemView.getTranslationX());
        int startY = fromY + ((int) holder.itemView.getTranslationY());
        prepareForAnimation(holder);
        int deltaX = toX - startX;
        int deltaY = toY - startY;
        // With no distance there is nothing to animate, so d is called on the holder at once and
        // false is returned.
        if (deltaX == 0 && deltaY == 0) {
            d(holder);
            return false;
        }
        // A negative delta keeps the view drawn at its start until the move runs: toX 80 from
        // startX 55 sets translationX to -25. An axis with zero delta keeps whatever translation
        // prepareForAnimation left.
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ArrayList moves = this.pendingMoves;
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = startX;
        moveInfo.fromY = startY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        moves.add(moveInfo);
        return true;
    }

    /**
     * Returns at once while g() still reports work in any list, so only a call made after every
     * list has emptied goes on to handle this.b.
     */
    public final void dispatchFinishedWhenDone() {
        if (g()) {
            return;
        }
        ArrayList finishedListeners = this.b;
        if (finishedListeners.size() > 0) {
            AdapterChecks.verify(finishedListeners.get(0));
            throw null;
        }
        finishedListeners.clear();
    }

    /**
     * Ends all work for one holder. It cancels the holder's view animation and takes the holder
     * out of every pending, grouped and running list, resetting translation to 0 or alpha to 1 as
     * each kind needs. It calls d for moves, removals and changes, and c for additions. Lists are
     * walked from the end so that removing an entry leaves the indices still to visit unchanged.
     */
    @Override
    public final void e(androidx.recyclerview.widget.g holder) {
        View view = holder.itemView;
        view.animate().cancel();
        ArrayList moves = this.pendingMoves;
        for (int index = moves.size() - 1; index >= 0; index--) {
            if (((MoveInfo) moves.get(index)).holder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                d(holder);
                moves.remove(index);
            }
        }
        endChangeAnimationsFor(this.pendingChanges, holder);
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            d(holder);
        }
        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            c(holder);
        }
        // A change group is dropped only after endChangeAnimationsFor has removed every entry in
        // it, which happens once both sides of each entry are cleared.
        ArrayList changeGroups = this.changesList;
        for (int index = changeGroups.size() - 1; index >= 0; index--) {
            ArrayList changes = (ArrayList) changeGroups.get(index);
            endChangeAnimationsFor(changes, holder);
            if (changes.isEmpty()) {
                changeGroups.remove(index);
            }
        }
        ArrayList moveGroups = this.movesList;
        for (int index = moveGroups.size() - 1; index >= 0; index--) {
            ArrayList groupMoves = (ArrayList) moveGroups.get(index);
            int moveIndex = groupMoves.size() - 1;
            // Within a move group only the last matching entry is removed, and then the loop
            // breaks out.
            while (moveIndex >= 0) {
                if (((MoveInfo) groupMoves.get(moveIndex)).holder != holder) {
                    moveIndex--;
                    continue;
                }
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                d(holder);
                groupMoves.remove(moveIndex);
                if (groupMoves.isEmpty()) {
                    moveGroups.remove(index);
                }
                break;
            }
        }
        ArrayList additionGroups = this.additionsList;
        for (int index = additionGroups.size() - 1; index >= 0; index--) {
            ArrayList additions = (ArrayList) additionGroups.get(index);
            if (additions.remove(holder)) {
                view.setAlpha(1.0f);
                c(holder);
                if (additions.isEmpty()) {
                    additionGroups.remove(index);
                }
            }
        }
        // The holder is taken out of the running lists last, and then dispatchFinishedWhenDone
        // checks whether every list is now empty.
        this.removeAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        dispatchFinishedWhenDone();
    }

    /**
     * Detaches holder from whichever side of changeInfo it occupies, checking newHolder first. It
     * then resets the view to full alpha with no translation and calls d on the holder. Returns
     * false without touching anything when holder is on neither side.
     */
    public final boolean endChangeAnimationFor(ChangeInfo changeInfo, androidx.recyclerview.widget.g holder) {
        if (changeInfo.newHolder == holder) {
            changeInfo.newHolder = null;
        } else {
            if (changeInfo.oldHolder != holder) {
                return false;
            }
            changeInfo.oldHolder = null;
        }
        holder.itemView.setAlpha(1.0f);
        holder.itemView.setTranslationX(0.0f);
        holder.itemView.setTranslationY(0.0f);
        d(holder);
        return true;
    }

    /**
     * Ends holder's part in each ChangeInfo and removes an entry once both its sides are null; an
     * entry whose other side is still set stays in the list.
     */
    public final void endChangeAnimationsFor(List changes, androidx.recyclerview.widget.g holder) {
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
            if (endChangeAnimationFor(changeInfo, holder) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo);
            }
        }
    }

    /**
     * True while any of the eleven list fields, whether pending, grouped or running, is non-empty;
     * false only when all of them are empty.
     */
    @Override
    public final boolean g() {
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.moveAnimations.isEmpty() && this.removeAnimations.isEmpty() && this.addAnimations.isEmpty() && this.changeAnimations.isEmpty() && this.movesList.isEmpty() && this.additionsList.isEmpty() && this.changesList.isEmpty()) ? false : true;
    }

    /**
     * Sets the shared interpolator on the view's animator and then calls e, which ends anything
     * still queued or running for this holder.
     */
    public final void prepareForAnimation(androidx.recyclerview.widget.g holder) {
        TimeInterpolator timeInterpolator = sDefaultInterpolator;
        if (timeInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        e(holder);
    }

    /**
     * Ends all work at once. Pending moves, removals, additions and changes are settled first,
     * with their views reset and d called. If g() still reports work afterwards, the grouped lists
     * are settled the same way and every running view animation is cancelled.
     */
    @Override
    public final void f() {
        ArrayList moves = this.pendingMoves;
        ArrayList removals = this.pendingRemovals;
        ArrayList additions = this.pendingAdditions;
        ArrayList changes = this.pendingChanges;
        for (int index = moves.size() - 1; index >= 0; index--) {
            MoveInfo moveInfo = (MoveInfo) moves.get(index);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            d(moveInfo.holder);
            moves.remove(index);
        }
        for (int index = removals.size() - 1; index >= 0; index--) {
            d((androidx.recyclerview.widget.g) removals.get(index));
            removals.remove(index);
        }
        for (int index = additions.size() - 1; index >= 0; index--) {
            androidx.recyclerview.widget.g holder = (androidx.recyclerview.widget.g) additions.get(index);
            holder.itemView.setAlpha(1.0f);
            d(holder);
            additions.remove(index);
        }
        // Each side of a change is ended separately; a side that is already null was ended earlier
        // through e, so it is skipped.
        for (int index = changes.size() - 1; index >= 0; index--) {
            ChangeInfo changeInfo = (ChangeInfo) changes.get(index);
            androidx.recyclerview.widget.g oldHolder = changeInfo.oldHolder;
            if (oldHolder != null) {
                endChangeAnimationFor(changeInfo, oldHolder);
            }
            androidx.recyclerview.widget.g newHolder = changeInfo.newHolder;
            if (newHolder != null) {
                endChangeAnimationFor(changeInfo, newHolder);
            }
        }
        // The ChangeInfo entries stay in the list after both sides are ended, so the list is
        // emptied here in one step.
        changes.clear();
        if (g()) {
            ArrayList moveGroups = this.movesList;
            for (int index = moveGroups.size() - 1; index >= 0; index--) {
                ArrayList groupMoves = (ArrayList) moveGroups.get(index);
                for (int moveIndex = groupMoves.size() - 1; moveIndex >= 0; moveIndex--) {
                    MoveInfo moveInfo = (MoveInfo) groupMoves.get(moveIndex);
                    View view = moveInfo.holder.itemView;
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    d(moveInfo.holder);
                    groupMoves.remove(moveIndex);
                    if (groupMoves.isEmpty()) {
                        moveGroups.remove(groupMoves);
                    }
                }
            }
            ArrayList additionGroups = this.additionsList;
            for (int index = additionGroups.size() - 1; index >= 0; index--) {
                ArrayList groupAdditions = (ArrayList) additionGroups.get(index);
                for (int additionIndex = groupAdditions.size() - 1; additionIndex >= 0; additionIndex--) {
                    androidx.recyclerview.widget.g holder = (androidx.recyclerview.widget.g) groupAdditions.get(additionIndex);
                    holder.itemView.setAlpha(1.0f);
                    d(holder);
                    groupAdditions.remove(additionIndex);
                    if (groupAdditions.isEmpty()) {
                        additionGroups.remove(groupAdditions);
                    }
                }
            }
            ArrayList changeGroups = this.changesList;
            for (int index = changeGroups.size() - 1; index >= 0; index--) {
                ArrayList groupChanges = (ArrayList) changeGroups.get(index);
                for (int changeIndex = groupChanges.size() - 1; changeIndex >= 0; changeIndex--) {
                    ChangeInfo changeInfo = (ChangeInfo) groupChanges.get(changeIndex);
                    androidx.recyclerview.widget.g oldHolder = changeInfo.oldHolder;
                    if (oldHolder != null) {
                        endChangeAnimationFor(changeInfo, oldHolder);
                    }
                    androidx.recyclerview.widget.g newHolder = changeInfo.newHolder;
                    if (newHolder != null) {
                        endChangeAnimationFor(changeInfo, newHolder);
                    }
                    if (groupChanges.isEmpty()) {
                        changeGroups.remove(groupChanges);
                    }
                }
            }
            cancelAll(this.removeAnimations);
            cancelAll(this.moveAnimations);
            cancelAll(this.addAnimations);
            cancelAll(this.changeAnimations);
            ArrayList finishedListeners = this.b;
            if (finishedListeners.size() <= 0) {
                finishedListeners.clear();
            } else {
                AdapterChecks.verify(finishedListeners.get(0));
                throw null;
            }
        }
    }
}
