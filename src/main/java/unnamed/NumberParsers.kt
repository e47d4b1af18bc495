package unnamed

open class NumberParsers : TextUtilsBase() {

    companion object {

        @JvmStatic
        fun String.parseInt(): Int? {
            val radix = 10

            Preconditions2.checkRadix(radix)
            val s = this
            if (s.isEmpty()) return null
            val negative: Boolean
            val start: Int
            // Digits accumulate as a negative number, because Int.MIN_VALUE (-2147483648) has no
            // positive counterpart. The limit is -Int.MAX_VALUE unless the sign is '-'.
            var limit = -Int.MAX_VALUE // Starts with - so that we can parse Int.MIN_VALUE
            val limitForMaxRadix = -59652323 // Int.MIN_VALUE / 36 rounded towards +Inf (radix 36 because it's max possible)
            var limitBeforeMul = limitForMaxRadix

            val firstChar = s[0]
            // Only a leading character below '0' is treated as a sign. Anything other than '+' or
            // '-' there returns null.
            if (firstChar < '0') { // Possible leading sign
                if (s.length == 1) return null
                if (firstChar == '-') {
                    start = 1
                    negative = true
                    limit = Int.MIN_VALUE
                } else if (firstChar == '+') {
                    start = 1
                    negative = false
                } else {
                    return null
                }
            } else {
                start = 0
                negative = false
            }

            var result = 0
            var i = start
            while (i < s.length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits.
                val digit = Character.digit(s[i].code, radix)

                if (digit < 0) {
                    return null
                }
                // The first check uses the radix-36 bound. When it is first exceeded, the bound
                // narrows to limit / 10 (-214748364 for a positive value), and exceeding that
                // returns null.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        return null
                    }
                    // Narrow the limit from the radix 36 one to the one for this radix
                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
                val next = result * radix
                // double check because of the asymmetry of MIN_VALUE
                if (next < limit + digit) {
                    return null
                }

                result = next - digit
                i++
            }

            // For positive input the result is at least -Int.MAX_VALUE, so negating it cannot
            // overflow.
            return if (negative) result else -result
        }

        /**
         * Converts the content of this string to the [Long] number it represents, or returns `null` if it isn't a number.
         *
         * @return `null` if the string is not a valid representation of a number,
         * or the [Long] value represented by this string otherwise.
         */
        @JvmStatic
        public fun String.parseLong(): Long? {
            val radix = 10

            Preconditions2.checkRadix(radix)

            val s = this
            if (s.isEmpty()) return null

            // Uses the same negative accumulation as parseInt. Every branch assigns limit:
            // Long.MIN_VALUE for '-', otherwise -Long.MAX_VALUE.
            val negative: Boolean
            val start: Int
            val limit: Long
            var limitBeforeMul = -256204778801521550L
            // Long.MIN_VALUE / 36 rounded towards +Inf (radix 36 because it's max possible)

            val firstChar = s[0]
            if (firstChar < '0') { // Possible leading sign
                if (s.length == 1) return null

                if (firstChar == '-') {
                    start = 1
                    negative = true
                    limit = Long.MIN_VALUE
                } else if (firstChar == '+') {
                    start = 1
                    negative = false
                    limit = -Long.MAX_VALUE
                } else {
                    return null
                }
            } else {
                start = 0
                negative = false
                limit = -Long.MAX_VALUE
            }

            var result = 0L
            for (i in start..s.lastIndex) {
                val digit = Character.digit(s[i].code, radix)

                if (digit < 0) {
                    return null
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -256204778801521550L) {
                        return null
                    }
                    // Narrow the limit from the radix 36 one to the one for this radix
                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
                val next = result * radix
                // Overflow by the final digit is caught here, as in parseInt.
                if (next < limit + digit) {
                    return null
                }

                result = next - digit
            }

            return if (negative) result else -result
        }

    }

}
