package com.sellano.hyundaicare.model;

public class MyEnum {

    public enum Role {

        User(1), Admin(2), LinkHouse(3);

        private final int value;

        /**
         * Private constructor
         *
         * @param value Enum value
         */
        private Role(int value) {
            this.value = value;
        }

        /**
         * Get enum value
         *
         * @return Enum value
         */
        public int value() {
            return value;
        }

        /**
         * Convert int to enum
         *
         * @param value Enum value
         */
        public static Role convert(int value) {
            for (Role item : Role.values()) {
                if (item.value() == value) {
                    return item;
                }
            }
            return User;
        }

    }

}
