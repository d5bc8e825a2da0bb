/*
 * Holds one changelog as three element lists (added, deleted and modified) plus a timestamp, built
 * from ready lists or from a JSON object. The JSON path reads the arrays under "added", "deleted"
 * and "modified" and the long under "timestamp", and turns each array item into an element through
 * the subclass's map method. Equality and hash code use the timestamp and all three lists.
 */
package com.kontakt.sdk.core.data.changelog;

import com.kontakt.sdk.core.interfaces.changelog.Changelog;
import com.kontakt.sdk.core.util.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractChangelog implements Changelog {

    /**
     * The lists are kept as given and returned by the getters as they are, so later changes
     * through either side show here.
     */
    private final List addedElements;
    private final List deletedElements;
    private final List modifiedElements;
    private final long timestamp;

    public AbstractChangelog(List addedElements, List deletedElements, List modifiedElements, long timestamp) {
        this.addedElements = addedElements;
        this.deletedElements = deletedElements;
        this.modifiedElements = modifiedElements;
        this.timestamp = timestamp;
    }

    /**
     * A missing key, a non-array value or a non-long timestamp raises JSONException, which is
     * rethrown as IllegalStateException with the cause kept.
     */
    public AbstractChangelog(JSONObject jsonObject) {
        try {
            this.addedElements = parseElements(jsonObject.getJSONArray("added"));
            this.deletedElements = parseElements(jsonObject.getJSONArray("deleted"));
            this.modifiedElements = parseElements(jsonObject.getJSONArray("modified"));
            this.timestamp = jsonObject.getLong("timestamp");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List getAddedElements() {
        return addedElements;
    }

    @Override
    public List getDeletedElements() {
        return deletedElements;
    }

    @Override
    public List getModifiedElements() {
        return modifiedElements;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other == null || !(other instanceof AbstractChangelog)) {
            return false;
        }

        AbstractChangelog that;
        try {
            that = (AbstractChangelog) other;
        } catch (ClassCastException e) {
            return false;
        }
        
        if (that.timestamp != this.timestamp) {
            return false;
        }
        
        List tmpAdded = new ArrayList(addedElements);
        for (Object o : that.addedElements) {
            if (!addedElements.contains(o)) return false;
        }
        
        for (Object o : that.deletedElements) {
            if (!deletedElements.contains(o)) return false;
        }
        
        for (Object o : that.modifiedElements) {
            if (!modifiedElements.contains(o)) return false;
        }

        // List equality also checks order and count: added [a, b] against [b, a] passes the
        // containment loops above but fails here, giving false.
        return addedElements.equals(that.addedElements)
                && deletedElements.equals(that.deletedElements)
                && modifiedElements.equals(that.modifiedElements);
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = HashCodeBuilder.init().append(this.timestamp);
        // Equal objects have equal lists in equal order, so appending added, modified, deleted in
        // this fixed order gives them equal hashes.
        for (Object o : addedElements) builder.append(o);
        for (Object o : modifiedElements) builder.append(o);
        for (Object o : deletedElements) builder.append(o);
        return builder.build();
    }

    private List parseElements(JSONArray jsonArray) {
        List elements = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                Object mapped = map(jsonArray.getJSONObject(i));
                // A null from map drops the item: three JSON objects with one mapped to null give
                // a two-element list.
                if (mapped != null) {
                    elements.add(mapped);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return elements;
    }

    /**
     * Turns one array item into an element, or null to skip it; a JSONException thrown here is
     * wrapped by parseElements.
     */
    public abstract Object map(JSONObject jsonObject) throws JSONException;
}
