/*
 * Maps a protobuf wire number to a Common.eTaskFlag constant by forwarding it to that enum's
 * valueOf(int).
 */
package renvotra;

final class TaskFlagLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eTaskFlag> {
          	           @Override
          	           public Common.eTaskFlag findValueByNumber(int number) {
          	             return Common.eTaskFlag.valueOf(number);
          	           }
          	         }
