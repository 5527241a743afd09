// Stand-in for OpenVPMS's user query: filters, then pages in id order.
package org.openvpms.domain.service.user;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openvpms.domain.user.Employee;

public class UserQuery {

    private Stream<Employee> users;
    private int firstResult;
    private int maxResults = Integer.MAX_VALUE;

    UserQuery(Stream<Employee> users) {
        this.users = users;
    }

    public UserQuery employees() {
        users = users.filter(user -> user.getArchetype().equals("security.user"));
        return this;
    }

    public UserQuery clinicians() {
        users = users.filter(Employee::isClinician);
        return this;
    }

    public UserQuery id(long id) {
        users = users.filter(user -> user.getId() == id);
        return this;
    }

    public UserQuery active() {
        users = users.filter(Employee::isActive);
        return this;
    }

    public UserQuery firstResult(int firstResult) {
        this.firstResult = firstResult;
        return this;
    }

    public UserQuery maxResults(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    public Employee findFirst() {
        return users.findFirst().orElse(null);
    }

    public List<Employee> query() {
        return users.skip(firstResult).limit(maxResults).collect(Collectors.toList());
    }
}
