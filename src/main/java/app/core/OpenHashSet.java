/*
 * Stores distinct objects directly in a power-of-two array, using hash and a bit mask to pick each
 * object's home slot and linear probing to the next slot on collisions. add doubles the table
 * through resize when count reaches threshold, and remove fills the freed slot through shiftBack
 * so probe runs stay unbroken; lookups in add and remove stop at the first null slot. Elements
 * must not be null, because hashCode is called on them.
 */
package app.core;

/**
 * ClassName: OpenHashSet
 * Description:
 * 一种实现了线性探测法来处理冲突的数据结构
 */
public final class OpenHashSet<T> {
    // 当前元素的数量
    public int count;
    // hashtable荷载因子, 当元素个数达到阈值时, resize会重新生成一个2倍表格大小的hashtable.
    public final float loadFactor;
    // 掩码, 就是表格大小-1 (表格大小为2的n次方), hashcode&mask 即可得到表格范围内的下标
    public int mask;
    // 达到该值的时候, 就会调用resize重新生成更大的表格
    public int threshold;
    // 存放每个节点的内容, 和链式的HashTable不一样, 这里直接存元素本身
    public T[] table;
    public OpenHashSet() {
        this(16, 0.75f);
    }

    public OpenHashSet(int n, float f) {
        loadFactor = f;
        // 取最小满足条件的2的幂
        n = CapacityUtil.nextPowerOfTwo(n);
        // 2的n次方-1, 用于代替取余操作
        mask = n - 1;
        // With the default 16 slots and 0.75, threshold is 12, so the 12th add triggers a resize
        // to 32 slots with threshold 24.
        threshold = (int)((float)n * f);
        table = (T[])new Object[n];
    }
    // 扩充并重新转移hashtable内容
    public void resize() {
        T oldTable[] = table;
        int i = oldTable.length;
        // 到这里2倍大小
        int j = i << 1;
        // 更新掩码为新的2倍大小对应的mask
        int k = j - 1;
        Object newTable[] = new Object[j];

        // Visits exactly count non-null slots from the end of the old table, so count must match
        // the number of elements actually stored in it.
        for(int l = count; l-- != 0;)
        {
            // 从后往前找到下一个非null的元素
            do
                i--;
            while(oldTable[i] == null);
            // 重新hash, 找到新表中的下标
            int slot = hash(oldTable[i].hashCode()) & k;
            // 这个位置已经有数据, 说明出现了hash碰撞, 采用线性探测往后找空缺的位置
            if(newTable[slot] != null)
            {
                while(true)
                {
                    slot = slot + 1 & k;
                    if(newTable[slot] == null)
                        break;
                }
            }
            // 到这里说明有位置了 填充上数据
            newTable[slot] = oldTable[i];
        }

        mask = k;
        threshold = (int)((float)j * loadFactor);
        table = (T[])newTable;
    }

    public static int hash(int i) {
        i *= 0x9e3779b9;
        return i ^ i >>> 16;
    }

    // 删除index位置上的元素, 并把后面连续的元素前移, 保证线性探测的链不断开
    public boolean shiftBack(int index, T table[], int mask) {
        count--;
        do
        {
            int next = index;
            do
            {
                // 从下一个位置开始
                next = next + 1 & mask;
                T obj = table[next];
                if(obj == null)
                {
                    table[index] = null;
                    return true;
                }
                // 元素原本的hash下标不在(index, next]这个(可能环绕的)区间内时, 才需要移动到index
                int slot = hash(obj.hashCode()) & mask;
                // With no wraparound (index <= next), the element moves when its home slot lies
                // outside (index, next]: for index 3 and next 5, home 2 moves into 3 but home 4
                // stays. When the range wraps, with index 14, next 1 and mask 15, home 13 moves
                // while home 0 stays.
                if(index <= next ? index >= slot || slot > next : index >= slot && slot > next)
                {
                    table[index] = obj;
                    index = next;
                    break;
                }
            } while(true);
        } while(true);
    }

    // 添加元素, 已存在时返回false
    public boolean add(T obj) {
        T table[] = this.table;
        int mask = this.mask;
        int index = hash(obj.hashCode()) & mask;
        T current = table[index];
        if(current != null) {
            if(current.equals(obj)) {
                return false;
            }
            // 线性探测, 直到找到空位或相同的元素
            do {
                index = index + 1 & mask;
                current = table[index];
                if(current == null) {
                    break;
                }
                if(current.equals(obj)) {
                    return false;
                }
            } while(true);
        }
        table[index] = obj;
        if(++count >= threshold) {
            resize();
        }
        return true;
    }

    public boolean remove(T obj) {
        T table[] = this.table;
        int mask = this.mask;
        int index = hash(obj.hashCode()) & mask;
        if(table[index] == null) {
            return false;
        }
        if(table[index].equals(obj)) {
            return shiftBack(index, table, mask);
        }
        // 线性探测往后查找, 遇到空位说明不存在
        do {
            index = index + 1 & mask;
            if(table[index] == null) {
                return false;
            }
            if(table[index].equals(obj)) {
                return shiftBack(index, table, mask);
            }
        } while(true);
    }

    public int size() {
        return count;
    }

    /**
     * Returns the live backing array itself, null slots included.
     */
    public Object[] getTable()
    {
        return table;
    }
}
