/*
 * Carries the tapped school from a list row to the list activity over the event bus.
 */
package brameza.commerce.views.select_school;

final class SchoolClickEvent {
    final School school;

    SchoolClickEvent(School school) {
        this.school = school;
    }
}
