/*
 * A spinner that lets the user tick several strings in a dialog and shows the ticked ones as one
 * comma-separated line. setItems must run first: it fills _items and sizes mSelection, the
 * parallel flag array that every other method reads by index. performClick opens the dialog over
 * that same array and onClick records each tick. Every setter except setSelection(String[]) then
 * replaces the single adapter entry with the rebuilt text.
 */
package com.fenlarel.gps.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.Arrays;
import java.util.List;

public class MultiSelectionSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {

    /**
     * Parallel arrays: mSelection[i] is true when _items[i] is ticked. Both stay null until
     * setItems runs.
     */
    String[] _items = null;
    boolean[] mSelection = null;

    /**
     * Holds one entry at a time, which is the text shown in the closed spinner.
     */
    ArrayAdapter<String> simple_adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter is set through super because this class's own setAdapter throws.
        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionSpinner(Context context) {
        super(context);

        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    /**
     * Called by the dialog for each tick change. A null mSelection, or a which at or past its
     * length, throws IllegalArgumentException.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;

            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        } else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }


    /**
     * Passes mSelection as the initial checks, so the dialog reopens with the current ticks.
     * Reports the click as handled without calling the superclass.
     */
    public boolean performClick() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(_items, mSelection, this);
        builder.show();

        return true;
    }
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Resets all flags and shows the first item as placeholder text. An empty array makes
     * _items[0] throw.
     */
    public void setItems(String[] items) {
        _items = items;
        mSelection = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }


    public void setItems(List<String> items) {
        _items = items.toArray(new String[items.size()]);
        mSelection = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }

    /**
     * Marks every item equal to a given string, including duplicates in _items. Earlier flags are
     * not cleared and the shown text is not refreshed.
     */
    public void setSelection(String[] selection) {
        for (String cell : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(cell)) {
                    mSelection[j] = true;
                }
            }
        }
    }


    /**
     * Clears all flags first, so afterwards exactly the given strings that occur in _items are
     * ticked. Strings not found are ignored.
     */
    public void setSelection(List<String> selection) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        for (String sel : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(sel)) {
                    mSelection[j] = true;
                }
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public void setSelection(int index) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        if (index >= 0 && index < mSelection.length) {
            mSelection[index] = true;
        } else {
            throw new IllegalArgumentException("Index " + index
                    + " is out of bounds.");
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }


    /**
     * Flags set before an out-of-range index stay set when the exception is thrown. For example,
     * {0, 9} over five items leaves index 0 ticked and the shown text unchanged.
     */
    public void setSelection(int[] selectedIndicies) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        for (int index : selectedIndicies) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }


    /**
     * Returns ticked items in _items order, not in the order they were ticked.
     */
    public java.util.List<String> getSelectedStrings() {
        java.util.List<String> selection = new java.util.LinkedList<>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }


    public java.util.List<Integer> getSelectedIndicies() {
        java.util.List<Integer> selection = new java.util.LinkedList<>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }


    /**
     * Joins ticked items with ", " and leaves no trailing separator. For example, flags {true,
     * false, true} over {A, B, C} give "A, C", and no ticks give an empty string.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }
        return sb.toString();
    }


    /**
     * Produces the same joined text as buildSelectedItemString, for callers outside the class.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }
        return sb.toString();
    }
}
