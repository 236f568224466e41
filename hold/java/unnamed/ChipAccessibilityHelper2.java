/*
 * Exposes a Chip to accessibility services and keyboard navigation as up to two virtual children:
 * id 0 for the chip body, and id 1 for the close icon, which is listed only when the chip has a
 * visible close icon with a click listener. The node provider created by
 * getAccessibilityNodeProvider calls back into createNode. For id -1, createNode builds the host
 * node listing the visible ids; for any other id it defers to createNodeForVirtualView, which
 * fills defaults, lets populateNodeForVirtualView add content, validates it, then adds focus state
 * and screen bounds. moveFocus builds nodes for every visible id, picks the next one geometrically
 * or in sorted order, and hands it to requestKeyboardFocusForVirtualView. Keyboard focus lives in
 * keyboardFocusedId, where Integer.MIN_VALUE means none; each change updates the chip's
 * closeIconFocused flag and sends an event through sendEventForVirtualView.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.play.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Utility class for handling the virtual sub-views of the Chip.
 */
public final class ChipAccessibilityHelper2 extends VirtualViewHelperBase {

  /**
   * Sentinel rectangle whose left lies past its right and whose top lies past its bottom, so no
   * real bounds equal it; createNodeForVirtualView presets it to detect whether population set
   * bounds.
   */
  public static final Rect INVALID_PARENT_BOUNDS;
  public static final SortKey sortKeyStart;
  public static final SortKey sortKeyEnd;
  /**
   * Created on first request and reused afterwards.
   */
  public ChipAccessibilityHelper nodeProvider;
  public final Chip chip;
  public final Rect boundsInScreen;
  public final Rect parentBounds;
  public final Rect visibleBounds;
  public final int[] locationOnScreen;
  public final View hostView;
  public final AccessibilityManager accessibilityManager;
  /**
   * Virtual id that createNodeForVirtualView reports as accessibility-focused; Integer.MIN_VALUE
   * means none.
   */
  public int accessibilityFocusedId;
  /**
   * Virtual id holding keyboard focus, or Integer.MIN_VALUE for none; read and written by the
   * focus request, clear and move methods.
   */
  public int keyboardFocusedId;
  public int hoveredVirtualId;

  static {
    INVALID_PARENT_BOUNDS = new Rect(2147483647, 2147483647, -2147483648, -2147483648);
    sortKeyStart = new SortKey(6);
    sortKeyEnd = new SortKey(7);
  }

  /**
   * Rejects a null host with IllegalArgumentException, after the chip has already been stored. The
   * host is made focusable so it can take keyboard focus for its virtual children. An importance
   * of 0 (auto) is raised to 1 (yes) so accessibility services keep the host in the tree; any
   * explicit setting is left as is.
   */
  public ChipAccessibilityHelper2(Chip chip, Chip host) {
    this.boundsInScreen = new Rect();
    this.parentBounds = new Rect();
    this.visibleBounds = new Rect();
    this.locationOnScreen = new int[2];
    this.accessibilityFocusedId = Integer.MIN_VALUE;
    this.keyboardFocusedId = Integer.MIN_VALUE;
    this.hoveredVirtualId = Integer.MIN_VALUE;
    this.chip = chip;
    if (host != null) {
      this.hostView = host;
      this.accessibilityManager = (AccessibilityManager) host.getContext().getSystemService("accessibility");
      host.setFocusable(true);
      WeakHashMap viewMap = ViewSupport.viewMap;
      if (host.getImportantForAccessibility() == 0) {
        host.setImportantForAccessibility(1);
      }

    } else {
      throw new IllegalArgumentException("View may not be null");
    }
  }

  @Override
  public final AccessibilityBridge getAccessibilityNodeProvider(View host) {
    // Created once and cached, so every caller gets the same provider bound to this helper.
    if (this.nodeProvider == null) {
      this.nodeProvider = new ChipAccessibilityHelper(this);
    }

    return this.nodeProvider;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat node) {
    AccessibilityNodeInfo info = node.info;
    // The base delegate fills the standard fields first; the lines below then override checkable,
    // clickable, class name and text with the chip's own values.
    this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info);
    Chip chip = this.chip;
    info.setCheckable(chip.isCheckable());
    info.setClickable(chip.isClickable());
    node.setClassName(chip.getAccessibilityClassName());
    node.setText(chip.getText());
  }

  /**
   * Returns false and changes nothing when the given id does not hold keyboard focus. Otherwise
   * focus is dropped, the close icon (id 1) has its focused flag reset and its drawable state
   * refreshed so it loses the focused look, and event type 8 is sent for the id.
   */
  public final boolean clearKeyboardFocusForVirtualView(int virtualViewId) {
    if (this.keyboardFocusedId != virtualViewId) {
      return false;
    } else {
      this.keyboardFocusedId = Integer.MIN_VALUE;
      if (virtualViewId == 1) {
        Chip chip = this.chip;
        chip.closeIconFocused = false;
        chip.refreshDrawableState();
      }

      this.sendEventForVirtualView(virtualViewId, 8);
      return true;
    }
  }

  /**
   * Builds the node for one virtual child in three stages: defaults (enabled, focusable, generic
   * class, host as parent, sentinel bounds), then populateNodeForVirtualView, then validation plus
   * the state this helper owns. Population must supply text or a content description and bounds in
   * parent. It must not add the accessibility focus actions 64 and 128, which are added here from
   * accessibilityFocusedId. Each breach throws a RuntimeException.
   */
  public final NodeInfoCompat createNodeForVirtualView(int virtualViewId) {
    AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
    NodeInfoCompat node = new NodeInfoCompat(info);
    info.setEnabled(true);
    info.setFocusable(true);
    node.setClassName("android.view.View");
    Rect invalidBounds = INVALID_PARENT_BOUNDS;
    info.setBoundsInParent(invalidBounds);
    info.setBoundsInScreen(invalidBounds);
    node.parentVirtualId = -1;
    View host = this.hostView;
    info.setParent(host);
    this.populateNodeForVirtualView(virtualViewId, node);
    if (node.getText() == null && info.getContentDescription() == null) {
      throw new RuntimeException("Callbacks must add text or a content description in populateNodeForVirtualViewId()");
    }

    Rect parentBounds = this.parentBounds;
    node.getBoundsInParent(parentBounds);
    if (parentBounds.equals(invalidBounds)) {
      throw new RuntimeException("Callbacks must set parent bounds in populateNodeForVirtualViewId()");
    } else {
      int actions = info.getActions();
      if ((actions & 64) != 0) {
        throw new RuntimeException("Callbacks must not add ACTION_ACCESSIBILITY_FOCUS in populateNodeForVirtualViewId()");
      } else if ((actions & 128) != 0) {
        throw new RuntimeException("Callbacks must not add ACTION_CLEAR_ACCESSIBILITY_FOCUS in populateNodeForVirtualViewId()");
      } else {
        info.setPackageName(host.getContext().getPackageName());
        node.virtualDescendantId = virtualViewId;
        info.setSource(host, virtualViewId);
        boolean accessibilityFocused;
        // Exactly one of the two accessibility-focus actions is offered: clear when this id is
        // focused, take otherwise.
        if (this.accessibilityFocusedId == virtualViewId) {
          accessibilityFocused = true;
        } else {
          accessibilityFocused = false;
        }

        if (accessibilityFocused) {
          info.setAccessibilityFocused(true);
          node.addAction(128);
        } else {
          info.setAccessibilityFocused(false);
          node.addAction(64);
        }

        boolean keyboardFocused;
        if (this.keyboardFocusedId == virtualViewId) {
          keyboardFocused = true;
        } else {
          keyboardFocused = false;
        }

        // A keyboard-focused node offers action 2 to drop focus; an unfocused node offers action 1
        // only if population left it focusable.
        if (keyboardFocused) {
          node.addAction(2);
        } else if (info.isFocusable()) {
          node.addAction(1);
        }

        info.setFocused(keyboardFocused);
        int[] location = this.locationOnScreen;
        host.getLocationOnScreen(location);
        Rect screenBounds = this.boundsInScreen;
        info.getBoundsInScreen(screenBounds);
        if (screenBounds.equals(invalidBounds)) {
          // No screen bounds were set: sum up the parent bounds of the virtual ancestors instead.
          node.getBoundsInParent(screenBounds);
          if (node.parentVirtualId != -1) {
            AccessibilityNodeInfo parentInfo = AccessibilityNodeInfo.obtain();
            NodeInfoCompat parentNode = new NodeInfoCompat(parentInfo);

            // One parent node object is reset and refilled for each ancestor; its parentVirtualId
            // is cleared first, so the loop stops unless population names a further ancestor.
            for (int parentId = node.parentVirtualId; parentId != -1; parentId = parentNode.parentVirtualId) {
              parentNode.parentVirtualId = -1;
              AccessibilityNodeInfo ancestorInfo = parentNode.info;
              ancestorInfo.setParent(host, -1);
              ancestorInfo.setBoundsInParent(invalidBounds);
              this.populateNodeForVirtualView(parentId, parentNode);
              parentNode.getBoundsInParent(parentBounds);
              screenBounds.offset(parentBounds.left, parentBounds.top);
            }
          }

          // Converts host-relative bounds to screen coordinates. Example: bounds in parent (10, 5,
          // 30, 25) with the host at (100, 200) and no scroll give (110, 205, 130, 225).
          screenBounds.offset(location[0] - host.getScrollX(), location[1] - host.getScrollY());
        }

        // The host's visible part, shifted the same way, clips the screen bounds. When the host
        // shows nothing, or the two rectangles do not overlap, the node keeps the sentinel screen
        // bounds and is not marked visible to the user.
        Rect visibleBounds = this.visibleBounds;
        if (host.getLocalVisibleRect(visibleBounds)) {
          visibleBounds.offset(location[0] - host.getScrollX(), location[1] - host.getScrollY());
          if (screenBounds.intersect(visibleBounds)) {
            node.info.setBoundsInScreen(screenBounds);
            // Marked visible only for non-empty bounds in a window whose visibility is 0
            // (VISIBLE).
            if (!screenBounds.isEmpty() && host.getWindowVisibility() == 0) {
              // Visible only if every ancestor view is shown and not fully transparent.
              ViewParent parent;
              View view;
              for (parent = host.getParent(); parent instanceof View; parent = view.getParent()) {
                view = (View) parent;
                if (view.getAlpha() <= 0.0F || view.getVisibility() != 0) {
                  return node;
                }
              }

              // The walk ends at the first parent that is not a View; a null parent there means
              // the host is detached, so the node stays not visible.
              if (parent != null) {
                info.setVisibleToUser(true);
              }
            }
          }
        }

        return node;
      }
    }
  }

  /**
   * Always adds id 0 for the chip body. Id 1 is added only if the chip has a close icon, its
   * drawable exists with closeIconVisible set, and a close-icon click listener is attached. Ids
   * are appended to the caller's list; the callers shown pass a fresh one.
   */
  public final void getVisibleVirtualViewIds(ArrayList ids) {
    int closeIconShown = 0;
    Integer id = 0;
    ids.add(id);
    Rect emptyBounds = Chip.EMPTY_BOUNDS;
    Chip chip = this.chip;
    if (chip.hasCloseIcon()) {
      ChipDrawable drawable = chip.chipDrawable;
      if (drawable != null && drawable.closeIconVisible) {
        closeIconShown = 1;
      }

      if (closeIconShown != 0 && chip.onCloseIconClickListener != null) {
        id = 1;
        ids.add(id);
      }
    }

  }

  /**
   * Moves keyboard focus among the visible virtual children and returns whether a child gained it.
   * Directions 1 and 2 step backward and forward through the children sorted by position; 17, 33,
   * 66 and 130 search geometrically; any other value throws IllegalArgumentException. Every
   * visible child's node is built first, so population errors surface here too.
   */
  public final boolean moveFocus(int direction, Rect previouslyFocusedRect) {
    ArrayList ids = new ArrayList();
    this.getVisibleVirtualViewIds(ids);
    VirtualIdArray nodes = new VirtualIdArray();

    for (int index = 0; index < ids.size(); ++index) {
      NodeInfoCompat node = this.createNodeForVirtualView((Integer) ids.get(index));
      nodes.put((Integer) ids.get(index), node);
    }

    int focusedId = this.keyboardFocusedId;
    int nextId = Integer.MIN_VALUE;
    NodeInfoCompat focusedNode;
    if (focusedId == Integer.MIN_VALUE) {
      focusedNode = null;
    } else {
      focusedNode = (NodeInfoCompat) nodes.get(focusedId);
    }

    View host = this.hostView;
    NodeInfoCompat nextNode;
    if (direction != 1 && direction != 2) {
      if (direction != 17 && direction != 33 && direction != 66 && direction != 130) {
        throw new IllegalArgumentException("direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD, FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }

      // Start from the focused virtual view, the given rectangle or the host's edge.
      Rect sourceRect = new Rect();
      int currentId = this.keyboardFocusedId;
      if (currentId != Integer.MIN_VALUE) {
        this.createNode(currentId).getBoundsInParent(sourceRect);
      } else if (previouslyFocusedRect != null) {
        sourceRect.set(previouslyFocusedRect);
      } else {
        // With no focused child and no rectangle, the source is a zero-size edge on the side the
        // movement comes from. For 17 it is the right edge at x = width; for 66 it is the line x =
        // -1 just left of the host.
        int width = host.getWidth();
        int height = host.getHeight();
        switch (direction) {
          case 17:
            sourceRect.set(width, 0, width, height);
            break;
          case 33:
            sourceRect.set(0, height, width, height);
            break;
          case 66:
            sourceRect.set(-1, 0, -1, height);
            break;
          case 130:
            sourceRect.set(0, -1, width, -1);
            break;
          default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
      }

      // The initial best candidate lies just behind the source in the search direction.
      Rect bestRect = new Rect(sourceRect);
      // Example: for 17 with source (100, 0, 100, 50), the width is 0, so the starting best is
      // (101, 0, 101, 50), one pixel past the source on the side away from the movement.
      switch (direction) {
        case 17:
          bestRect.offset(sourceRect.width() + 1, 0);
          break;
        case 33:
          bestRect.offset(0, sourceRect.height() + 1);
          break;
        case 66:
          bestRect.offset(-(sourceRect.width() + 1), 0);
          break;
        case 130:
          bestRect.offset(0, -(sourceRect.height() + 1));
          break;
        default:
          throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }

      int count = nodes.size;
      Rect candidateRect = new Rect();
      nextNode = null;

      for (int index = 0; index < count; ++index) {
        NodeInfoCompat candidate = (NodeInfoCompat) nodes.values[index];
        // The focused child is skipped, so focus can only move to a different child.
        if (candidate != focusedNode) {
          candidate.getBoundsInParent(candidateRect);
          if (ChannelListUtils.isCandidate(direction, sourceRect, candidateRect)) {
            // A candidate replaces the best when the best no longer qualifies or the candidate
            // wins the beam test. If the best wins the beam test it stays; otherwise the weighted
            // distances below decide.
            if (ChannelListUtils.isCandidate(direction, sourceRect, bestRect)
                && !ChannelListUtils.beamBeats(direction, sourceRect, candidateRect, bestRect)) {
              if (ChannelListUtils.beamBeats(direction, sourceRect, bestRect, candidateRect)) {
                continue;
              }

              // Weighted distance: the major axis counts 13 times as much as the minor axis.
              int candidateMajor = ChannelListUtils.majorAxisDistance(direction, sourceRect, candidateRect);
              int candidateMinor = ChannelListUtils.minorAxisDistance(direction, sourceRect, candidateRect);
              int bestMajor = ChannelListUtils.majorAxisDistance(direction, sourceRect, bestRect);
              int bestMinor = ChannelListUtils.minorAxisDistance(direction, sourceRect, bestRect);
              // Example: major 2 and minor 10 score 100 + 52 = 152, which beats major 4 and minor
              // 0 at 208. A tie keeps the earlier best.
              if (candidateMinor * candidateMinor + candidateMajor * 13 * candidateMajor
                  >= bestMinor * bestMinor + bestMajor * 13 * bestMajor) {
                continue;
              }
            }

            bestRect.set(candidateRect);
            nextNode = candidate;
          }
        }
      }
    } else {
      WeakHashMap viewMap = ViewSupport.viewMap;
      // Layout direction 1 is right-to-left; it is passed to the comparator together with
      // sortKeyStart.
      boolean isRtl = host.getLayoutDirection() == 1;
      int count = nodes.size;
      ArrayList ordered = new ArrayList(count);

      for (int index = 0; index < count; ++index) {
        ordered.add((NodeInfoCompat) nodes.values[index]);
      }

      Collections.sort(ordered, new RectPositionComparator(isRtl, sortKeyStart));
      Object next;
      // Direction 2 takes the child after the focused one, or the first child when none is
      // focused; direction 1 takes the one before, or the last child. Running off either end
      // yields null. Example: forward from index 1 of two children gives index 2, which is out of
      // range.
      if (direction != 1) {
        if (direction != 2) {
          throw new IllegalArgumentException("direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.");
        }

        int size = ordered.size();
        int nextIndex = (focusedNode == null ? -1 : ordered.lastIndexOf(focusedNode)) + 1;
        if (nextIndex < size) {
          next = ordered.get(nextIndex);
        } else {
          next = null;
        }
      } else {
        int size = ordered.size();
        int previousIndex = (focusedNode != null ? ordered.indexOf(focusedNode) : size) - 1;
        if (previousIndex >= 0) {
          next = ordered.get(previousIndex);
        } else {
          next = null;
        }
      }

      nextNode = (NodeInfoCompat) next;
    }

    // Maps the chosen node back to its virtual id by scanning the stored values for that exact
    // object. With no node, nextId stays Integer.MIN_VALUE; requesting it clears any current
    // virtual focus and returns false.
    if (nextNode != null) {
      int count = nodes.size;
      int index = 0;

      while (true) {
        if (index < count) {
          if (nodes.values[index] != nextNode) {
            ++index;
            continue;
          }
        } else {
          index = -1;
        }

        nextId = nodes.keys[index];
        break;
      }
    }

    return this.requestKeyboardFocusForVirtualView(nextId);
  }

  /**
   * Id -1 stands for the host itself: its node comes from the host's own initialization plus one
   * virtual child entry per visible id. Every other id goes to createNodeForVirtualView. Id 0 is
   * always listed, so a host that already reports any real children throws.
   */
  public final NodeInfoCompat createNode(int virtualViewId) {
    if (virtualViewId == -1) {
      View host = this.hostView;
      AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host);
      NodeInfoCompat node = new NodeInfoCompat(info);
      WeakHashMap viewMap = ViewSupport.viewMap;
      host.onInitializeAccessibilityNodeInfo(info);
      ArrayList ids = new ArrayList();
      this.getVisibleVirtualViewIds(ids);
      if (info.getChildCount() > 0 && ids.size() > 0) {
        throw new RuntimeException("Views cannot have both real and virtual children");
      }

      int index = 0;

      for (int size = ids.size(); index < size; ++index) {
        Integer id = (Integer) ids.get(index);
        AccessibilityNodeInfo hostInfo = node.info;
        hostInfo.addChild(host, id);
      }

      return node;
    } else {
      return this.createNodeForVirtualView(virtualViewId);
    }
  }

  /**
   * Fills the content for a virtual id. The close icon (id 1) takes the chip's close-icon
   * description, or else a formatted, trimmed resource string built from the chip text, with empty
   * text passed as an empty argument. It also gets the close icon's touch bounds, a click action
   * and the chip's enabled state. Every other id gets Chip.EMPTY_BOUNDS and an empty description,
   * which still passes the non-null check in createNodeForVirtualView.
   */
  public final void populateNodeForVirtualView(int virtualViewId, NodeInfoCompat node) {
    AccessibilityNodeInfo info = node.info;
    CharSequence empty = "";
    if (virtualViewId == 1) {
      Chip chip = this.chip;
      CharSequence description = chip.getCloseIconContentDescription();
      if (description != null) {
        info.setContentDescription(description);
      } else {
        CharSequence text = chip.getText();
        description = chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description,
            !TextUtils.isEmpty(text) ? text : empty).trim();
        info.setContentDescription(description);
      }

      info.setBoundsInParent(Chip.getCloseIconTouchBoundsInt(chip));
      node.addAccessibilityAction(AccessibilityActionCompat.ACTION_CLICK);
      info.setEnabled(chip.isEnabled());
    } else {
      info.setContentDescription("");
      info.setBoundsInParent(Chip.EMPTY_BOUNDS);
    }
  }

  /**
   * Gives keyboard focus to a virtual id and returns true only if focus actually changed. The host
   * must already hold real focus or obtain it. Asking for the id that is already focused changes
   * nothing. Otherwise the old id is cleared first, so passing Integer.MIN_VALUE only removes
   * virtual focus and returns false. For the close icon, the focused flag is set and the drawable
   * refreshed before the event is sent.
   */
  public final boolean requestKeyboardFocusForVirtualView(int virtualViewId) {
    View host = this.hostView;
    if (!host.isFocused() && !host.requestFocus()) {
      return false;
    }

    int focusedId = this.keyboardFocusedId;
    if (focusedId == virtualViewId) {
      return false;
    }

    if (focusedId != Integer.MIN_VALUE) {
      this.clearKeyboardFocusForVirtualView(focusedId);
    }

    if (virtualViewId == Integer.MIN_VALUE) {
      return false;
    }

    this.keyboardFocusedId = virtualViewId;
    if (virtualViewId == 1) {
      Chip chip = this.chip;
      chip.closeIconFocused = true;
      chip.refreshDrawableState();
    }

    this.sendEventForVirtualView(virtualViewId, 8);
    return true;
  }

  /**
   * Sends an accessibility event of the given type for a virtual id through the host's parent.
   * Nothing is sent for Integer.MIN_VALUE, when accessibility is disabled, or when the host has no
   * parent. For id -1 the host fills the event itself. For a child, the event copies text,
   * description and state flags from a freshly created node and is sourced to the host with that
   * id.
   */
  public final void sendEventForVirtualView(int virtualViewId, int eventType) {
    if (virtualViewId == Integer.MIN_VALUE) {
      return;
    } else {
      AccessibilityManager manager = this.accessibilityManager;
      if (!manager.isEnabled()) {
        return;
      } else {
        View host = this.hostView;
        ViewParent parent = host.getParent();
        if (parent == null) {
          return;
        }

        AccessibilityEvent event;
        if (virtualViewId != -1) {
          event = AccessibilityEvent.obtain(eventType);
          NodeInfoCompat node = this.createNode(virtualViewId);
          event.getText().add(node.getText());
          AccessibilityNodeInfo info = node.info;
          event.setContentDescription(info.getContentDescription());
          event.setScrollable(info.isScrollable());
          event.setPassword(info.isPassword());
          event.setEnabled(info.isEnabled());
          event.setChecked(info.isChecked());
          if (event.getText().isEmpty() && event.getContentDescription() == null) {
            throw new RuntimeException("Callbacks must add text or a content description in populateEventForVirtualViewId()");
          }

          event.setClassName(info.getClassName());
          event.setSource(host, virtualViewId);
          event.setPackageName(host.getContext().getPackageName());
        } else {
          event = AccessibilityEvent.obtain(eventType);
          host.onInitializeAccessibilityEvent(event);
        }

        parent.requestSendAccessibilityEvent(host, event);
      }
    }
  }
}
