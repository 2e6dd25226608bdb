/*
 * Serializable bean that carries one agenda entry for a user and date: identifiers, notes, a
 * completion flag, a menu reference and six lists of table elements. Every member is a plain field
 * read or written through its getter and setter. Only toString builds anything, and it covers the
 * scalar fields alone.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgendaComidaDto implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6211491252205486250L;

    private Integer _id;
    private Integer idAgendaComida;
    private Integer idUsuario;
    private Date fecha;
    private String observaciones;
    
    private Integer idMenuDia;
    /**
     * Serializing this object also serializes the menu and every list element when they are set,
     * so MenuDto and DtoElemento_ParaTabla must be serializable or writeObject throws
     * NotSerializableException.
     */
    private MenuDto menu;
    
    /**
     * A Boolean wrapper with no default, so it is null until set, and unboxing it into a boolean
     * then throws NullPointerException.
     */
    private Boolean indCompletado;
    
    /**
     * The six lists start empty rather than null, so a caller can add to them right after
     * construction. Six is also the count of non-zero MOMENTO_ constants in ConstantesDietetic.
     */
    private List<DtoElemento_ParaTabla> listaElementosDtoDes = new ArrayList<DtoElemento_ParaTabla>(0);
    private List<DtoElemento_ParaTabla> listaElementosDtoAlm = new ArrayList<DtoElemento_ParaTabla>(0);    
    private List<DtoElemento_ParaTabla> listaElementosDtoCom = new ArrayList<DtoElemento_ParaTabla>(0);
    private List<DtoElemento_ParaTabla> listaElementosDtoMer = new ArrayList<DtoElemento_ParaTabla>(0);
    private List<DtoElemento_ParaTabla> listaElementosDtoCen = new ArrayList<DtoElemento_ParaTabla>(0);
    private List<DtoElemento_ParaTabla> listaElementosDtoRec = new ArrayList<DtoElemento_ParaTabla>(0);

    @Override
    public String toString() {
        // Omits idAgendaComida, the menu and the six lists, so two entries that differ only there
        // print the same text. An unset field prints as null after its + prefix.
        StringBuffer sb = new StringBuffer();
        sb.append("AgendaComidaDto[");
        
        sb.append("+_id:" + _id);
        sb.append("+idUsuario:" + idUsuario);
        sb.append("+fecha:" + fecha);
        sb.append("+observaciones:" + observaciones);
        sb.append("+idMenuDia:" + idMenuDia);

        sb.append("+indCompletado:" + indCompletado);

        sb.append("]");
        return sb.toString();
    }

    public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdAgendaComida() {
		return idAgendaComida;
	}

	public void setIdAgendaComida(Integer idAgendaComida) {
		this.idAgendaComida = idAgendaComida;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public Integer getIdMenuDia() {
		return idMenuDia;
	}

	public void setIdMenuDia(Integer idMenuDia) {
		this.idMenuDia = idMenuDia;
	}

	public Boolean getIndCompletado() {
		return indCompletado;
	}

	public void setIndCompletado(Boolean indCompletado) {
		this.indCompletado = indCompletado;
	}

	public MenuDto getMenu() {
		return menu;
	}

	public void setMenu(MenuDto menu) {
		this.menu = menu;
	}

	/**
	 * Returns the list itself, not a copy, so items a caller adds appear in this DTO. The other
	 * five list getters behave the same way.
	 */
	public List<DtoElemento_ParaTabla> getListaElementosDtoDes() {
		return listaElementosDtoDes;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the empty default, and callers of
	 * the getter then receive null.
	 */
	public void setListaElementosDtoDes(List<DtoElemento_ParaTabla> listaElementosDtoDes) {
		this.listaElementosDtoDes = listaElementosDtoDes;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDtoAlm() {
		return listaElementosDtoAlm;
	}

	public void setListaElementosDtoAlm(List<DtoElemento_ParaTabla> listaElementosDtoAlm) {
		this.listaElementosDtoAlm = listaElementosDtoAlm;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDtoCom() {
		return listaElementosDtoCom;
	}

	public void setListaElementosDtoCom(List<DtoElemento_ParaTabla> listaElementosDtoCom) {
		this.listaElementosDtoCom = listaElementosDtoCom;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDtoMer() {
		return listaElementosDtoMer;
	}

	public void setListaElementosDtoMer(List<DtoElemento_ParaTabla> listaElementosDtoMer) {
		this.listaElementosDtoMer = listaElementosDtoMer;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDtoCen() {
		return listaElementosDtoCen;
	}

	public void setListaElementosDtoCen(List<DtoElemento_ParaTabla> listaElementosDtoCen) {
		this.listaElementosDtoCen = listaElementosDtoCen;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDtoRec() {
		return listaElementosDtoRec;
	}

	public void setListaElementosDtoRec(List<DtoElemento_ParaTabla> listaElementosDtoRec) {
		this.listaElementosDtoRec = listaElementosDtoRec;
	}

}
