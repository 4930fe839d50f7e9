package com.cyvimex.tender.common.datatype;

/**
 * One equality condition: the property name and the value it must equal.
 */
public class CriterionHolder {

    private final String field;

    private final Object value;

    public CriterionHolder(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }
}
