/*
 * Keeps one condition group: its tags, whether several may be picked, and a pending list of
 * selected tag ids. refreshSelected builds the list from the tags' selected flags, toggleSelect
 * edits it as the user taps, and applySelection writes it back to the flags. A selection therefore
 * becomes committed only when applySelection runs.
 */
package com.kakao.topbroker.support.condition;

import java.util.ArrayList;
import java.util.List;

public class MulConditionBean
{
    private String key;
    private String title;
    private boolean multiSelect;
    private List<ConditionBean> conditions;
    /**
     * Pending selection; it is returned by reference to adapters, which keep drawing from it.
     */
    private List<Integer> selectedIds;

    public MulConditionBean(String key, String title, List<ConditionBean> conditions)
    {
        this(key, title, conditions, true);
    }

    public MulConditionBean(String key, String title, List<ConditionBean> conditions, boolean multiSelect)
    {
        this.key = key;
        this.title = title;
        this.conditions = conditions;
        this.multiSelect = multiSelect;
        // Starts the pending list from the tags' current flags; with null conditions the list
        // stays null.
        refreshSelected();
    }

    public void refreshSelected()
    {
        if (conditions != null)
        {
            // A new list replaces the old one, discarding uncommitted toggles, and adapters
            // holding the old reference no longer see later changes.
            selectedIds = new ArrayList<>();
            for (ConditionBean bean : conditions)
            {
                if (bean.isSelected())
                {
                    selectedIds.add(bean.getTagId());
                }
            }
        }

    }

    public List<ConditionBean> getConditions()
    {
        return conditions;
    }

    public String getKey()
    {
        return key;
    }

    public String getTitle()
    {
        return title;
    }

    public List<Integer> getSelectedIds()
    {
        return selectedIds;
    }

    public List<Integer> toggleSelect(int position)
    {
        if (selectedIds == null)
        {
            selectedIds = new ArrayList<>();
        }
        // A negative or out-of-range position, or no tags, leaves the selection as it is.
        if (conditions == null || position < 0 || position >= conditions.size())
        {
            return selectedIds;
        }

        if (selectedIds.contains(conditions.get(position).getTagId()))
        {
            // getTagId returns Integer, so this calls remove(Object) and drops the id value, not
            // the element at that index.
            selectedIds.remove(conditions.get(position).getTagId());
        }
        else
        {
            if (multiSelect)
            {
                selectedIds.add(conditions.get(position).getTagId());
            }
            else
            {
                // In single-select mode, with [3] selected, tapping the tag with id 5 gives [5];
                // tapping 5 again removes it and leaves [], so an empty selection is also
                // possible.
                selectedIds.clear();
                selectedIds.add(conditions.get(position).getTagId());
            }
        }
        return selectedIds;
    }

    public void applySelection()
    {
        if (selectedIds == null || conditions == null)
        {
            return;
        }
        for (ConditionBean bean : conditions)
        {
            // Matching is by id, so tags that share an id are all set alike.
            if (selectedIds.contains(bean.getTagId()))
            {
                bean.setSelected(true);
            }
            else
            {
                bean.setSelected(false);
            }
        }
    }

}
