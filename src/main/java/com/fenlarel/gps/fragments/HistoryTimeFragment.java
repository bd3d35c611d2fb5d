/*
 * Lists history entries in a RecyclerView. The entries arrive as a string list in the fragment
 * arguments under "historyList", and each one is split into a History.
 */
package com.fenlarel.gps.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.HistoryAdapter;
import com.fenlarel.gps.model.History;

import java.util.ArrayList;

public class HistoryTimeFragment extends Fragment {

    Context context;
    ArrayList<String> arrayList_history;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    HistoryAdapter historyAdapter;
    ArrayList<History> historyList;

    public HistoryTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here because onCreateView uses it for the layout manager.
        context=getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_history_time, container, false);
        recyclerView=view.findViewById(R.id.history_rv);
        mLayoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyList=new ArrayList<>();
        // Each entry is split after its first character, so "x123" becomes History("x", "123"). An
        // empty entry makes substring(0, 1) throw StringIndexOutOfBoundsException.
        arrayList_history=getArguments().getStringArrayList("historyList");
        for(int i = 0; i<arrayList_history.size(); i++){
            History history=new History(arrayList_history.get(i).substring(0, 1), arrayList_history.get(i).substring(1));
            historyList.add(history);
        }
        // The adapter receives the finished list once, and the list is not changed after this
        // point.
        historyAdapter=new HistoryAdapter(historyList);
        recyclerView.setAdapter(historyAdapter);
        return view;
    }
}
