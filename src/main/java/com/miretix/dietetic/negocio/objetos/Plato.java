/*
 * Holds one dish record in two forms, a persistence entity and a transfer dto, and keeps them in
 * step by rebuilding one from the other. Each constructor picks which form is the source and
 * derives the other from it. The persistence methods send the entity to a DAO obtained from a
 * factory, then rebuild the dto from the entity the DAO returns. obtenerPlato loads a dish by id
 * and can also fill three food lists through AlimentoPlato. Most methods that can throw log the
 * exception message and rethrow it unchanged.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.DtoAlimentoPlato_ParaTablaPlato;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.negocio.dtos.PlatoDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOPlatoFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Plato {

	private final static Logger logger=LoggerFactory.getLogger(Plato.class);

	/**
	 * The entity and the dto describe the same dish; any method that replaces one of them rebuilds
	 * the other from it right afterwards.
	 */
	private PlatoEntity entity;  
	private PlatoDto dto;				
	/**
	 * The three lists start empty and stay empty unless obtenerPlato runs with its loading flag
	 * set or a setter fills them.
	 */
	private List<AlimentoPlato> listaAlimentosDelPlato=new ArrayList<AlimentoPlato>(0);
	private List<DtoAlimentoPlato_ParaTablaPlato> listaAlimentosDelPlatoParaTabla=new ArrayList<DtoAlimentoPlato_ParaTablaPlato>(0);
	private List<DtoElemento_ParaTabla> listaAlimentosDelPlatoAmpliada=new ArrayList<DtoElemento_ParaTabla>(0);

	public Plato() {
		this.entity=new PlatoEntity();
		this.dto=new PlatoDto();
	}
	public Plato(PlatoDto dto) {
		this.dto=dto;
		this.dtoToEntity(this.dto);
	}
	public Plato(PlatoEntity entity) {
		this.entity=entity;
		this.entityToDto(this.entity);
	}
	/**
	 * Only the id is set, which is all consultar needs: it reads the id from the dto, not from the
	 * entity.
	 */
	public Plato(Integer idPlato) {
		this.dto=new PlatoDto();
		this.dto.setIdPlato(idPlato);
		this.dtoToEntity(this.dto);
	}

	@Override
	public String toString() {
		// Relies on entity and dto being non-null, which every constructor guarantees.
		StringBuffer sb=new StringBuffer();
		sb.append(this.entity.toString());
		sb.append("\n");
		sb.append(this.dto.toString());
		sb.append("\n");
		sb.append("listaAlimentosDelPlato["+this.listaAlimentosDelPlato.toString()+"]");
		return sb.toString();
	}

	/**
	 * A new factory is created on every call, so no DAO is cached between operations.
	 */
	private static DAOPlatoI getDao() throws Exception {
		try {
			DAOPlatoFactoria factory=new DAOPlatoFactoria();
			return factory.getDAO();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// Only non-null fields of the dto are copied into a fresh entity
	private PlatoEntity dtoToEntity(PlatoDto dto) {
		// Replaces this.entity instead of updating it, so a dto field left null gets the
		// PlatoEntity default, and a null dto gives an empty entity.
		this.entity=new PlatoEntity();
		if (dto!=null) {
			if (dto.get_id()!=null) {
				this.entity.set_id(dto.get_id());
			}
			if (dto.getIdPlato()!=null) {
				this.entity.setIdPlato(dto.getIdPlato());
			}
			if (dto.getNombre()!=null) {
				this.entity.setNombre(dto.getNombre());
			}
			if (dto.getDescripcion()!=null) {
				this.entity.setDescripcion(dto.getDescripcion());
			}
			if (dto.getObservaciones()!=null) {
				this.entity.setObservaciones(dto.getObservaciones());
			}
			if (dto.getElaboradoParaNumPersonas()!=null) {
				this.entity.setElaboradoParaNumPersonas(dto.getElaboradoParaNumPersonas());
			}
			if (dto.getIdUsuarioPropietario()!=null) {
				this.entity.setIdUsuarioPropietario(dto.getIdUsuarioPropietario());
			}
			if (dto.getIndCompartido()!=null) {
				this.entity.setIndCompartido(dto.getIndCompartido());
			}
			if (dto.getIndPredefinido()!=null) {
				this.entity.setIndPredefinido(dto.getIndPredefinido());
			}
			if (dto.getRating()!=null) {
				this.entity.setRating(dto.getRating());
			}
			if (dto.getIndEliminado()!=null) {
				this.entity.setIndEliminado(dto.getIndEliminado());
			}
		}
		return this.entity;
	}

	private PlatoDto entityToDto(PlatoEntity entity) {
		// Unlike dtoToEntity, this copies every field, nulls included, so the dto mirrors the
		// entity exactly.
		this.dto=new PlatoDto();
		if (entity!=null) {
			this.dto.set_id(entity.get_id());
			this.dto.setIdPlato(entity.getIdPlato());
			this.dto.setIdUsuarioPropietario(entity.getIdUsuarioPropietario());
			this.dto.setNombre(entity.getNombre());
			this.dto.setDescripcion(entity.getDescripcion());
			this.dto.setObservaciones(entity.getObservaciones());
			this.dto.setElaboradoParaNumPersonas(entity.getElaboradoParaNumPersonas());
			this.dto.setIndCompartido(entity.isIndCompartido());
			this.dto.setIndPredefinido(entity.isIndPredefinido());
			this.dto.setRating(entity.getRating());
			this.dto.setIndEliminado(entity.isIndEliminado());
		}
		return this.dto;
	}

	/**
	 * Each dtoToEntity call overwrites this.entity, so after the loop this.entity belongs to the
	 * last dto. An empty list returns an empty list and leaves this.entity as it was.
	 */
	private List<PlatoEntity> listaDtoToEntity(List<PlatoDto> listaDtoParam) throws Exception{
		try {
			List<PlatoEntity> lista=new ArrayList<PlatoEntity>();
			Iterator<PlatoDto> it=listaDtoParam.iterator();
			while(it.hasNext()) {
				PlatoDto obj=it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * As with listaDtoToEntity, this.dto ends up as the dto of the last entity in the list.
	 */
	private List<PlatoDto> listaEntityToDto(List<PlatoEntity> listaEntityParam) throws Exception{
		try { 
			List<PlatoDto> listaDto=new ArrayList<PlatoDto>();
			Iterator<PlatoEntity> it=listaEntityParam.iterator();
			while(it.hasNext()) {
				PlatoEntity objEntity=it.next();
				listaDto.add(entityToDto(objEntity));
			}
			return listaDto;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Elements that are neither Plato nor Alimento are dropped. For example, [plato, "x",
	 * alimento] yields a two-element list of their dtos.
	 */
	private static List<?> listaObjToDto(List<?> listaObjParam) throws Exception{
		try {
			List<Object> lista=new ArrayList<Object>();
			Iterator<?> it=listaObjParam.iterator();
			while(it.hasNext()) {
				Object obj=it.next();
				if (obj instanceof Plato) {
					lista.add(((Plato) obj).getDto());
				} else if (obj instanceof Alimento) {
					lista.add(((Alimento) obj).getDto());
				}
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Works like listaObjToDto but collects entities. Unmatched element types are dropped, so the
	 * result can be shorter than the input.
	 */
	private static List<?> listaObjToEntity(List<?> listaObjParam) throws Exception{
		try {
			List<Object> lista=new ArrayList<Object>();
			Iterator<?> it=listaObjParam.iterator();
			while(it.hasNext()) {
				Object obj=it.next();
				if (obj instanceof Plato) {
					lista.add(((Plato) obj).getEntity());
				} else if (obj instanceof Alimento) {
					lista.add(((Alimento) obj).getEntity());
				}
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Each persistence method follows the same pattern: the DAO receives the current entity, its
	 * return value becomes the new entity, the dto is rebuilt from it, and this is returned so
	 * calls can be chained.
	 */
	public Plato insertar(ConexionI conexion) throws Exception{	
		try {
			this.entity=getDao().insertar(conexion, this.entity);
			this.dto=this.entityToDto(this.entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Plato consultar(ConexionI conexion)throws Exception{
		try {
			// The lookup key comes from the dto, so a Plato created from an entity alone depends
			// on entityToDto having copied idPlato.
			this.entity=getDao().consultar(conexion, this.dto.getIdPlato());
			this.dto=this.entityToDto(this.entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Plato modificar(ConexionI conexion) throws Exception{
		try {
			this.entity=getDao().modificar(conexion, this.entity);
			this.dto=this.entityToDto(this.entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	public Plato eliminar(ConexionI conexion) throws Exception {
		try {
			this.entity=getDao().eliminar(conexion, this.entity);
			this.dto=this.entityToDto(this.entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Plato grabar(ConexionI conexion) throws Exception{
		try {
			this.entity=getDao().grabar(conexion, this.entity);
			this.dto=this.entityToDto(this.entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static Plato obtenerPlato(ConexionI conexion,int idPlato) throws Exception{
		return obtenerPlato(conexion,idPlato,true);
	}
	/**
	 * The first overload always passes true here, so a plain obtenerPlato(conexion, 7) loads dish
	 * 7 and all three of its food lists.
	 */
	public static Plato obtenerPlato(ConexionI conexion,int idPlato,boolean bCargarListaAlimentos) throws Exception{
		try {
			// The int id is boxed to fit the Plato(Integer) constructor, which seeds the dto that
			// consultar reads.
			Plato obj=new Plato(idPlato);
			obj.consultar(conexion);
			if (bCargarListaAlimentos) {
				if(obj!=null) {
					// The three lists are keyed by the id read back from the database, not by the
					// id passed in, and the first is fetched with the flags false and true.
					obj.setListaAlimentosDelPlato(AlimentoPlato.consultarListaAlimentoPlatoPorIdPlato(conexion, obj.getDto().getIdPlato(),false,true));
					obj.listaAlimentosDelPlatoParaTabla=obtenerListaDtoAlimentoPlato_ParaTablaAlimentosDelPlato_pasandole_idPlato(conexion,obj.getDto().getIdPlato());
					obj.listaAlimentosDelPlatoAmpliada=obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(conexion, obj.getDto().getIdPlato());
				}
			}
			return obj;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	public void cargarListaAlimetoPlato(ConexionI conexion) throws Exception{
		// Calls the same AlimentoPlato query as obtenerPlato but passes true as the first flag,
		// and it refills only listaAlimentosDelPlato.
		this.setListaAlimentosDelPlato(AlimentoPlato.consultarListaAlimentoPlatoPorIdPlato(conexion, this.getDto().getIdPlato(),true,true));	
	}


	/**
	 * Delegates to AlimentoPlato and adds only the logging of any failure before rethrowing it.
	 */
	public static List<DtoAlimentoPlato_ParaTablaPlato> obtenerListaDtoAlimentoPlato_ParaTablaAlimentosDelPlato_pasandole_idPlato(ConexionI conexion,Integer idPlato) throws Exception{
		try {
			return AlimentoPlato.obtenerListaDtoAlimentoPlato_ParaTablaPlato_pasandole_idPlato(conexion, idPlato);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Delegates to AlimentoPlato like the previous method; obtenerPlato stores its result in
	 * listaAlimentosDelPlatoAmpliada.
	 */
	public static List<DtoElemento_ParaTabla> obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(ConexionI conexion,Integer idPlato) throws Exception{
		try {
			return AlimentoPlato.obtenerListaDtoElemento_ParaTabla_pasandole_idPlato(conexion, idPlato);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Uses no instance state: the user id, search value and field name go straight to the DAO, and
	 * only the value and field are logged first.
	 */
	public List<DtoPlato_ParaBuscadorDePlatos> buscarListaDePlatosParaBuscadorPorCampo(ConexionI conexion,Integer idUsuario, String valor,String campo) throws Exception{
		try {
			logger.info("DtoPlato_ParaBuscadorDePlatos valor:"+valor+" campo:"+campo);
			return Plato.getDao().buscarListaDePlatosParaBuscadorPorCampo(conexion, idUsuario,valor,campo);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	} 

	public PlatoEntity getEntity() {
		return entity;
	}
	/**
	 * Setting the entity or the dto here does not rebuild the other form, so the two can diverge
	 * until the next persistence call.
	 */
	public void setEntity(PlatoEntity entity) {
		this.entity = entity;
	}
	public PlatoDto getDto() {
		return dto;
	}
	public void setDto(PlatoDto dto) {
		this.dto = dto;
	}

	public List<AlimentoPlato> getListaAlimentosDelPlato() {
		return listaAlimentosDelPlato;
	}
	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setListaAlimentosDelPlato(List<AlimentoPlato> listaAlimentosDelPlato) {
		this.listaAlimentosDelPlato = listaAlimentosDelPlato;
	}
	public List<DtoAlimentoPlato_ParaTablaPlato> getListaAlimentosDelPlatoParaTabla() {
		return listaAlimentosDelPlatoParaTabla;
	}
	public void setListaAlimentosDelPlatoParaTabla(List<DtoAlimentoPlato_ParaTablaPlato> listaAlimentosDelPlatoParaTabla) {
		this.listaAlimentosDelPlatoParaTabla = listaAlimentosDelPlatoParaTabla;
	}
	public List<DtoElemento_ParaTabla> getListaAlimentosDelPlatoAmpliada() {
		return listaAlimentosDelPlatoAmpliada;
	}
	public void setListaAlimentosDelPlatoAmpliada(List<DtoElemento_ParaTabla> listaAlimentosDelPlatoAmpliada) {
		this.listaAlimentosDelPlatoAmpliada = listaAlimentosDelPlatoAmpliada;
	}



}
