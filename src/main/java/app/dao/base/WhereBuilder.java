/*
 * Collects WhereCondition objects for one DAO and renders them into SQL text plus a list of bound
 * values. addCondition validates each condition and appends it to the list; appendConditions
 * writes them all with a separator between neighbours. combine wraps two or more conditions into
 * one StringCondition joined by the given operator and closed with a parenthesis. Validation
 * through checkCondition and checkProperty accepts a property condition only when its Property
 * instance belongs to the DAO's property array.
 */
package app.dao.base;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class WhereBuilder<T> {

    public final AbstractDao<T, ?> dao;
    public final List<WhereCondition> conditions;
    /**
     * Used by combine and appendCondition; appendConditions takes its own prefix argument instead.
     */
    public final String tablePrefix;

    public WhereBuilder(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        conditions = new ArrayList<>();
    }

    public WhereCondition combine(String combine, WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        StringBuilder builder = new StringBuilder(StringDecoder2.decode(new byte[]{113}, 89));
        // Values are gathered in the same order as the condition text so placeholders and bound
        // values line up.
        List<Object> combinedValues = new ArrayList<>();
        appendCondition(builder, combinedValues, cond1);
        // The operator goes between each pair, so three conditions get it twice.
        builder.append(combine);
        appendCondition(builder, combinedValues, cond2);
        for (WhereCondition cond : condMore) {
            builder.append(combine);
            appendCondition(builder, combinedValues, cond);
        }
        builder.append(')');
        // The result is a StringCondition, not a PropertyCondition, so checkCondition skips it
        // when it is added later.
        return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
    }

    public void checkProperty(Property property) {
        // With no DAO, every property is accepted.
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property2 : properties) {
                // Matches by identity, so an equal Property taken from another DAO's array is
                // rejected.
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(StringDecoder2.decode(new byte[]{}, 233)
                        + property.name + StringDecoder.decode(new byte[]{}, 181) + dao);
            }
        }
    }

    public void checkCondition(WhereCondition condition) {
        if (condition instanceof WhereCondition.PropertyCondition) {
            // Other condition types pass without any check.
            checkProperty(((WhereCondition.PropertyCondition) condition).property);
        }
    }

    public void addCondition(WhereCondition condition, WhereCondition... conditions) {
        checkCondition(condition);
        this.conditions.add(condition);
        // Each condition is checked just before it is added, so a failing check stops further
        // additions but keeps the ones already added.
        for (WhereCondition built : conditions) {
            checkCondition(built);
            this.conditions.add(built);
        }
    }

    public void appendConditions(StringBuilder builder, String tablePrefix, List<Object> values) {
        ListIterator<WhereCondition> iter = conditions.listIterator();
        while (iter.hasNext()) {
            // hasPrevious is false only before the first element, so the separator goes between
            // conditions and never in front of the first.
            if (iter.hasPrevious()) {
                builder.append(StringDecoder2.decode(new byte[]{}, 108));
            }
            WhereCondition condition = iter.next();
            condition.appendTo(builder, tablePrefix);
            // Values follow text order, matching the placeholders appendTo wrote.
            condition.appendValuesTo(values);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> values, WhereCondition condition) {
        checkCondition(condition);
        condition.appendTo(builder, tablePrefix);
        condition.appendValuesTo(values);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
