package com.alberio.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmountUtilsTest {

    @Test
    public void fenToYuan() {
        assertEquals("15.00", AmountUtils.changeF2Y("1500"));
        assertEquals("0.05", AmountUtils.changeF2Y(5L));
        assertEquals("0.00", AmountUtils.changeF2Y(0L));
        assertEquals("-2.50", AmountUtils.changeF2Y("-250"));
    }
}
