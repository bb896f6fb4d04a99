/*
 * Wraps a list of CompanyDTO items as an event payload.
 */
package fenmerio.stsnet.ro.woodtracking.events.company;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;

public class CompanyListEvent {
    private List<CompanyDTO> companyList;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public CompanyListEvent(List<CompanyDTO> companyList){
        this.companyList = companyList;
    }

    /**
     * Leaves the list null until setCompanyList runs.
     */
    public CompanyListEvent(){

    }

    public void setCompanyList(List<CompanyDTO> companyList) {
        this.companyList = companyList;
    }

    public List<CompanyDTO> getCompanyList() {
        return companyList;
    }

}
