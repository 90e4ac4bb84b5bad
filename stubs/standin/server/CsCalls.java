// Part of the stand-in for the operator's server (see StandInServer): the customer-service hub's common
// questions, each with the help page that answers it, in the order the operator keeps them.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CsCalls {
    private static final String PAGES = "https://static.app-docs.example/operate/help/";
    /** The common questions as [title, page] pairs. */
    private final List<String[]> questions = List.of(
            new String[]{"如何开锁用车？", "unlock"},
            new String[]{"如何还车？", "return"},
            new String[]{"计费规则是怎样的？", "fare"},
            new String[]{"押金如何退还？", "deposit"},
            new String[]{"车辆无法开锁怎么办？", "unlock-fail"},
            new String[]{"还车后仍在计费怎么办？", "still-billing"},
            new String[]{"如何申请停车点？", "park-site"});

    void register(StandInServer server) {
        server.register("questionList", r -> Reply.ok(questionList()));
    }

    /** Every common question as the app reads it (QuestionEntity). */
    private List<Map<String, Object>> questionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] question : questions) {
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("title", question[0]);
            entity.put("url", PAGES + question[1]);
            list.add(entity);
        }
        return list;
    }
}
