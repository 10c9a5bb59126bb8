/*
 * Builds the tools page as a set of tappable rows, each opening its own activity. View ids and
 * activity classes sit in two parallel lists matched by index. One loop gives each row a listener
 * that starts the class at the same position.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.view.activity.app.About;
import com.Torrenix.cleanwater.view.activity.app.Agree;
import com.Torrenix.cleanwater.view.activity.app.Help;
import com.Torrenix.cleanwater.view.activity.app.Idea;
import com.Torrenix.cleanwater.view.activity.function.AccoBook;
import com.Torrenix.cleanwater.view.activity.function.AutoKeep;
import com.Torrenix.cleanwater.view.activity.function.Deblocking;
import com.Torrenix.cleanwater.view.activity.function.Label;
import com.Torrenix.cleanwater.view.activity.function.Leading;
import com.Torrenix.cleanwater.view.activity.function.Property;
import com.Torrenix.cleanwater.view.activity.function.Remarks;
import com.Torrenix.cleanwater.view.activity.function.Timed;
import com.Torrenix.cleanwater.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class Apply extends BaseFragment {
    /**
     * Both lists must keep the same order and length (13 each): the id at index i opens the class
     * at index i. Adding a row means adding to both lists at the same position.
     */
    private List<Integer> list = null;
    private  List<Class> classList=null;
    @Override
    protected void findViewByid(View view) {
        // The null check fills the lists and attaches the listeners only the first time
        // findViewByid runs for this fragment instance.
        if (list == null) {
            list = new ArrayList<>();
            classList=new ArrayList();
            list.add(R.id.apply_accobook);
            list.add(R.id.apply_lable);
            list.add(R.id.apply_Property);
            list.add(R.id.apply_account);
            list.add(R.id.apply_remarks);
            list.add(R.id.apply_autokeep);
            list.add(R.id.apply_timed);
            list.add(R.id.apply_Leading);
            list.add(R.id.apply_Deblocking);
            list.add(R.id.apply_help);
            list.add(R.id.apply_idea);
            list.add(R.id.apply_agree);
            list.add(R.id.apply_about);
            classList.add(AccoBook.class);
            classList.add(Label.class);
            classList.add(Property.class);
            // Fully qualified because this package has its own Account fragment, which the simple
            // name would resolve to.
            classList.add(com.Torrenix.cleanwater.view.activity.function.Account.class);
            classList.add(Remarks.class);
            classList.add(AutoKeep.class);
            classList.add(Timed.class);
            classList.add(Leading.class);
            classList.add(Deblocking.class);
            classList.add(Help.class);
            classList.add(Idea.class);
            classList.add(Agree.class);
            classList.add(About.class);
            for (int i = 0; i < list.size(); i++) {
                // Each id must exist in fragment_apply; otherwise findViewById returns null and
                // setOnClickListener throws.
                LinearLayout linearLayout = view.findViewById(list.get(i));
                // Copied into an effectively final local so the anonymous listener can capture the
                // current index.
                int finalI = i;
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), classList.get(finalI)));
                    }

                });
            }
        }
    }

    @Override
    protected void loadAD() {
    }


    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void onInvisible() {

    }
}
