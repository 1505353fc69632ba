package com.fennetor.entity;

/**
 * EventBus payloads carrying the count of new goods orders (OrderNumber) and of unsorted sorting
 * records (SortNumber) loaded on the first page of their tab.
 */
public class OrderSortEventEntity {

    public static class OrderNumber {
        private int number;

        public OrderNumber(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public static class SortNumber {
        private int number;

        public SortNumber(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
