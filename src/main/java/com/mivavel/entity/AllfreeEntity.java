/*
 * Wraps a response whose data part carries one allFrees amount, nested in the inner AllFree class
 * on top of the fields inherited from EntityEntity.
 */
package com.mivavel.entity;

public class AllfreeEntity extends EntityEntity {
    AllFree data;

    public AllFree getData() {
        return data;
    }

    public void setData(AllFree data) {
        this.data = data;
    }

    public class AllFree {
        double allFrees;

        public double getAllFrees() {
            return allFrees;
        }

        public void setAllFrees(double allFrees) {
            this.allFrees = allFrees;
        }
    }
}
