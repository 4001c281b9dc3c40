/*
 * Splits a baseline name such as "A-B" at its first hyphen and maps UT1 to UT4 onto W1, X1, Y1 and
 * Z1. It then returns one of the two names in alphabetical order. BaseLine uses this so that
 * station lookup does not depend on the order written in the name. trueTelescopeName performs the
 * reverse mapping.
 */
package ch.nortetia.obs.skops.baseline;

public class BaseLineNameUtilities {

    /**
     * Returns "" when there is no hyphen. Any later hyphens stay in the second part. For example,
     * "UT3-B2" becomes "Y1" and "B2", which are swapped, so "B2" is returned.
     */
    public static String getOrderedFirstNameBaseLine(String baseLineName) {
        final int index = baseLineName.indexOf("-");
        if (index == -1)
            return "";
        String firstBaseLineName = baseLineName.substring(0, index);
        String secondBaseLineName = baseLineName.substring(index + 1);

        firstBaseLineName = localTelescopeName(firstBaseLineName);
        secondBaseLineName = localTelescopeName(secondBaseLineName);

        if (firstBaseLineName.compareTo(secondBaseLineName) > 0) {
            final String tempo = firstBaseLineName;
            firstBaseLineName = secondBaseLineName;
            secondBaseLineName = tempo;
        }
        return firstBaseLineName;
    }

    /**
     * Same split, mapping and ordering as the first-name method, but returns the later name; for
     * "UT3-B2" that is "Y1". If both halves are equal, no swap happens.
     */
    public static String getOrderedSecondNameBaseLine(String baseLineName) {
        final int index = baseLineName.indexOf("-");
        if (index == -1)
            return "";
        String firstBaseLineName = baseLineName.substring(0, index);
        String secondBaseLineName = baseLineName.substring(index + 1);

        firstBaseLineName = localTelescopeName(firstBaseLineName);
        secondBaseLineName = localTelescopeName(secondBaseLineName);

        if (firstBaseLineName.compareTo(secondBaseLineName) > 0) {
            final String tempo = firstBaseLineName;
            firstBaseLineName = secondBaseLineName;
            secondBaseLineName = tempo;
        }
        return secondBaseLineName;
    }


    /**
     * Case-sensitive exact match; any other name is returned unchanged.
     */
    public static String trueTelescopeName(String inName) {
        if (inName.compareTo("W1") == 0)
            return "UT1";
        else if (inName.compareTo("X1") == 0)
            return "UT2";
        else if (inName.compareTo("Y1") == 0)
            return "UT3";
        else if (inName.compareTo("Z1") == 0)
            return "UT4";
        else
            return inName;
    }

    public static String localTelescopeName(String inName) {
        if (inName.compareTo("UT1") == 0)
            return "W1";
        else if (inName.compareTo("UT2") == 0)
            return "X1";
        else if (inName.compareTo("UT3") == 0)
            return "Y1";
        else if (inName.compareTo("UT4") == 0)
            return "Z1";
        else
            return inName;
    }
}
