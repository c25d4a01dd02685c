/*
 * Finds the Common.eMatchType constant for a protobuf wire number by delegating the lookup to that
 * enum's valueOf(int).
 */
package renvotra;

final class MatchTypeLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eMatchType> {
          	           @Override
          	           public Common.eMatchType findValueByNumber(int number) {
          	             return Common.eMatchType.valueOf(number);
          	           }
          	         }
