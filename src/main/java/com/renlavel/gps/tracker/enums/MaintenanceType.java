/*
 * Pairs each maintenance category with a numeric code and a display label, and converts between
 * code, label and constant by a linear scan. A miss returns null from getByCode, getByText and
 * getTextByCode, but 0 from getCodeByText, and no constant uses 0. getByText matches
 * case-sensitively while getCodeByText ignores case, so "road tax" yields code 4 but no constant.
 */
package com.renlavel.gps.tracker.enums;

import java.util.ArrayList;

public enum MaintenanceType {
    INSURANCE(1, "Insurance"), POLLUTION(2, "Pollution"), SERVICE(3, "Service"),
    ROAD_TAX(4, "Road Tax"), FITNESS_PERMIT(5, "Fitness Permit"), All_INDIA_PERMIT(6, "All India Permit");

    private int code;
    private String text;

    MaintenanceType(int code, String text) {
        this.setCode(code);
        this.setText(text);
    }

    public static MaintenanceType getByCode(int code) {
        for (MaintenanceType mt : MaintenanceType.values()) {
            if (mt.getCode() == code) {
                return mt;
            }
        }
        return null;
    }

    public static MaintenanceType getByText(String text) {
        for (MaintenanceType mt : MaintenanceType.values()) {
            if (mt.getText().equals(text)) {
                return mt;
            }
        }
        return null;
    }

    public static int getCodeByText(String text) {
        int code = 0;
        for (MaintenanceType mt : MaintenanceType.values()) {
            if (mt.getText().equalsIgnoreCase(text)) {
                code = mt.getCode();
                break;
            }
        }
        return code;
    }

    public static String getTextByCode(int code) {
        String textValue = null;
        for (MaintenanceType mt : MaintenanceType.values()) {
            if (mt.getCode() == code) {
                textValue = mt.getText();
                break;
            }
        }
        return textValue;
    }

    /**
     * Returns the labels in declaration order, in a new list on each call.
     */
    public static ArrayList<String> getTypes() {
        ArrayList<String> types = new ArrayList<>();
        for (MaintenanceType mt : MaintenanceType.values()) {
            types.add(mt.getText());
        }
        return types;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters change the shared enum constant itself, so every later lookup sees the new
     * value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
